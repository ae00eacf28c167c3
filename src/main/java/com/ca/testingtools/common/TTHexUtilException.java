package com.ca.testingtools.common;

/**
 * Cavh HexUtil Exception
 */
public class TTHexUtilException extends TTException {

	static final String cacopyright = "Copyright (c) 2017 Example Vendor";

	/**
	 * Same serialVersionUID as TTException; keep it in mind when changing the serialized form of
	 * either class.
	 */
	private static final long serialVersionUID = -1572520214450677768L;

	/**
	 * Default constructor
	 */
	public TTHexUtilException()
	{

	}

	/**
	 * @param message specific reason for exception to be raised
	 */
	public TTHexUtilException(String message) {
		// Wraps HexUtil failures so they can be caught as TTException or apart from it.
		super(message);
	}

	/**
	 * @param string
	 * @param cause
	 */
	public TTHexUtilException(String string, Throwable cause) {
		super(string, cause);
	}

	/**
	 * @param cause
	 */
	public TTHexUtilException(Throwable cause) {
		super(cause);
	}


}
