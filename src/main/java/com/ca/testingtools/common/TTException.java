package com.ca.testingtools.common;

/**
 * Cavh XMLRequestHandler Exception
 */
public class TTException extends Exception {

	@SuppressWarnings("unused")
	static final String cacopyright = "Copyright (c) 2017 Example Vendor";

	/**
	 * This value matches TTHexUtilException, so the two classes cannot be told apart by
	 * serialVersionUID alone.
	 */
	private static final long serialVersionUID = -1572520214450677768L;

	/** optional error text to display */
	private String errorMessage;
	/** optional error severity level or 0 */
	private int errorLevel = 0;
	/** optional reason code */
	private String reasonCode;
	
	/**
	 * Default constructor
	 */
	public TTException()
	{
		
	}

	/**
	 * @param message specific reason for exception to be raised
	 */
	public TTException(String message) {
		super(message);
	}

	/**
	 * @param string
	 * @param cause
	 */
	public TTException(String string, Throwable cause) {
		super(string, cause);
	}

	/**
	 * @param cause
	 */
	public TTException(Throwable cause) {
		super(cause);
	}
	
	/**
	 * This version takes information from an XMLRequest Handler's
	 * failure based on the data in the Failure response packet.
	 * 
	 * @param xml containing processed response packet
	 */
	public TTException(XMLRequest xml)
	{
		// The same error text becomes both the Throwable message and errorMessage, so getMessage
		// and getErrorMessage agree.
		this(xml.getErrorMessage());
		errorMessage = xml.getErrorMessage();
		errorLevel   = xml.getErrorLevel();
		reasonCode   = xml.getReasonCode();
	}

	/**
	 * Allow access to error message if provided.
	 * If none was generated, make one up based on stack of exception
	 * @return 	the error message that resulted in the failure
	 */
	public String getErrorMessage() {
		// Built lazily from this exception and cached, so later calls return the same text even if
		// the cause changes afterwards.
		if(errorMessage == null)
			errorMessage = HexUtil.getErrorText(this, true);
		return errorMessage;
	}

	/**
	 * allow user to explicitly set error message
	 *
	 * @param errorMessage the errorMessage to set
	 */
	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	/**
	 * Get the error level reported by the failure protocol in the container
	 * @return the errorLevel
	 */
	public int getErrorLevel() {
		return errorLevel;
	}

	/**
	 * Set the explicit error level for this exception
	 *
	 * @param errorLevel the errorLevel to set
	 */
	public void setErrorLevel(int errorLevel) {
		this.errorLevel = errorLevel;
	}

	/**
	 * Allocate the reason code from the reporting of the exception
	 * or if nonexistent from the underlying cause.
	 *
	 * @return the reasonCode
	 */
	public String getReasonCode() {
		// An empty reason code counts as missing; the text taken from the cause is cached in the
		// field.
		if(reasonCode == null || reasonCode.isEmpty()) {
			Throwable cause = this.getCause();
			if(cause != null)
				reasonCode = HexUtil.getErrorText(cause, true);
		}
		// May still be null when no reason code was set and there is no cause.
		return reasonCode;
	}

	/**
	 * EXplicitly set the reason code from the underlying container
	 *
	 * @param reasonCode the reasonCode to set
	 */
	public void setReasonCode(String reasonCode) {
		this.reasonCode = reasonCode;
	}

	/**
	 * Allow access to the cause of the original TTException to determine the
	 * ultimate source of the error.
	 * @see java.lang.Throwable#getCause()
	 */
	@Override
	public Throwable getCause() {
		
		return super.getCause();
	}

}
