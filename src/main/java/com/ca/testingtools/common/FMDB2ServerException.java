/*
 * Checked exception that takes a message, a cause, or both, and passes them unchanged to
 * Exception.
 */
package com.ca.testingtools.common;

public class FMDB2ServerException extends Exception {
	static final String cacopyright = "Copyright (c) 2017 Acme";
	private static final long serialVersionUID = 5350328791380960472L;

	public FMDB2ServerException(String msg) {
		super(msg);
	}

	public FMDB2ServerException(String message, Throwable cause) {
		super(message, cause);
	}

	public FMDB2ServerException(Throwable cause) {
		super(cause);
	}
}
