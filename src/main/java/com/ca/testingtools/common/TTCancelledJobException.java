/*
 * A TTException subtype that adds only a serial version id and a per-instance logger.
 */
package com.ca.testingtools.common;

import java.util.logging.Logger;

public class TTCancelledJobException extends TTException{

	private static final long serialVersionUID = -7425454261802257064L;
	static final String cacopyright = "Copyright (c) 2017 Example Vendor";
	@SuppressWarnings("unused")
	Logger log = Logger.getLogger(getClass().getName());

}
