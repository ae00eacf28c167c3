package com.ca.testingtools.common;

/**
 * Cavh Http-related Exception
 */
public class TTHttpException extends TTException {

	/** A Copyright statement */
	static final String cacopyright = "Copyright (c) 2017 Example Vendor";

	/**
	 * SerialVersionUID for this Exception object
	 */
	private static final long serialVersionUID = 6354895506298728612L;

	/**
	 * The HTTP status code, 0 if none was given
	 */
	private int httpStatusCode;

	/**
	 * Handle cases when Exception is manually created with status code
	 * @param message for Exception
	 * @param httpStatusCode for returned value
	 */
	public TTHttpException(String message, int httpStatusCode) {
		super(message);
		// Only this constructor sets the status code; every other constructor leaves it at 0.
		this.httpStatusCode = httpStatusCode;
	}

	/**
	 * @return the httpStatusCode
	 */
	public int getHttpStatusCode() {
		return httpStatusCode;
	}

	/**
	 * Default constructor
	 */
	public TTHttpException()
	{

	}

	/**
	 * @param message specific reason for exception to be raised
	 */
	public TTHttpException(String message) {
		super(message);
	}

	/**
	 * @param string
	 * @param cause
	 */
	public TTHttpException(String string, Throwable cause) {
		super(string, cause);
	}

	/**
	 * @param cause
	 */
	public TTHttpException(Throwable cause) {
		super(cause);
	}

	/**
	 * This version takes information from an XMLRequest Handler's
	 * failure based on the data in the Failure response packet.
	 *
	 * @param xml containing processed response packet
	 */
	public TTHttpException(XMLRequest xml)
	{
		// Takes error message, level and reason code from the XMLRequest but leaves httpStatusCode
		// at 0.
		super(xml);
	}

}
