/*
 * A TTException subtype that adds no behaviour, so only the inherited no-argument constructor
 * exists.
 */
package com.ca.testingtools.common;

/**
 * Cavh generic Login cancellation Exception
 */
public class TTLoginCancelledException extends TTException {

	static final String cacopyright = "Copyright (c) 2017 Example Vendor";

	private static final long serialVersionUID = -8617333695334304698L;
}
