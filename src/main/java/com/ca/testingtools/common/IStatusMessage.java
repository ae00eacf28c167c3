package com.ca.testingtools.common;

/**
 * Status codes go up in steps of 4 by severity, and each pair of names shares one value (YES/OK 0,
 * MAYBE/WARN 4, NO/ERROR 8, DEAD/FAIL 16).
 */
public interface IStatusMessage extends IPacketMessage{
    /** STA_YES  is equivalent to STA_OK*/
    public static final short STA_YES = (short)0x00;
    /** STA_MAYBE  is equivalent to STA_WARN*/
    public static final short STA_MAYBE = (short)0x04;
    /** STA_NO  is equivalent to STA_ERROR*/
    public static final short STA_NO = (short)0x08;
    /** STA_NEVER */
    public static final short STA_NEVER = (short)0x0C;
    /** STA_DEAD  is equivalent to STA_FAIL*/
    public static final short STA_DEAD = (short)0x10;
    /** STA_FAIL  is equivalent to STA_DEAD*/
    public static final short STA_FAIL = (short)0x10;
    /** STA_OK  is equivalent to STA_YES*/
    public static final short STA_OK = (short)0x00;
    /** STA_WARN  is equivalent to STA_MAYBE*/
    public static final short STA_WARN = (short)0x04;
    /** STA_ERROR  is equivalent to STA_NO*/
    public static final short STA_ERROR = (short)0x08;

    /**
     * Lines set here are what getMessage and logStatus report.
     */
    public String[] getMessages(); //returns the loglines from the status
    public String getMessage(int count);
    public String getMessage(); //returns the loglines from the status
    public String getMessage(boolean alldriver);
    public void setMessages(String[] messages); //set the loglines as the status messages
    public void setMessages(Throwable t);
    public void setMessage(String message);
    public void addMessages(String[] messages);
    public void addMessage(String message);

    /**
     * Get the requestsequencenumber (needed for Status Logmessages)
     * @return request number
     */
    public int getRequestseqno();

    /**
     * Set the request sequence number (needed for Status Logmessages)
     * @param servermessageno number to set
     */
    public void setRequestseqno(int servermessageno);

    public short getStatus();
    public void setStatus(short a_status);

    /**
     * Writes the status and its messages to the log, adding the exception when one is given.
     */
    public void logStatus(Exception e);
    public void logStatus();
    public void logStatus(String string, Exception e);

}
