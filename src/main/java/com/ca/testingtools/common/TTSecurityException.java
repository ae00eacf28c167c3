/*
 * A TTException subtype whose constructors wrap an Exception or an Error as the cause, or take no
 * cause.
 */
package com.ca.testingtools.common;

public class TTSecurityException extends TTException {
	static final String cacopyright = "Copyright (c) 2017 Example Vendor";

	/** serialization id for this class */
	private static final long serialVersionUID = 5839465506298728612L;

	public TTSecurityException(Exception e) {
		super(e);
	}

	public TTSecurityException() {
	}

	public TTSecurityException(Error e) {
		super(e);
	}

}
