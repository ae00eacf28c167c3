package com.ca.testingtools.common;

/**
 * An packet message
 *
 */
public interface IPacketMessage {
    final static String cacopyright = "Copyright (c) 2017 Example Vendor";

    /** CVMI_STRING (0x001D) String */
    public static final short CVMI_STRING = (short)0x1D;
    /** CVMI_SIGNON (0x0023) */
    public static final short CVMI_SIGNON = (short)0x23;
    /** CVMI_SERVER_REQUEST (0x0025) Server request */
    public static final short CVMI_SERVER_REQUEST = (short)0x25;

    /**
     * The CVMI_* IDs are requests to the server and the CVMO_* IDs are its responses; CVMI_FILEREC
     * and CVMO_FILEREC share the number 0x14, so the direction tells them apart.
     */
    public static final short CVMI_FILEPUT = (short)0x0013;
    public static final short CVMI_FILEGET = (short)0x0014;
    public static final short CVMI_FILEDEL = (short)0x0015;
    public static final short CVMI_LOAD_PROTSYM = (short)0x0021;

    public static final short CVMO_STATUS = (short)0x12;
    public static final short CVMO_MOREMSGS = (short)0x13;
    public static final short CVMO_FILEREC = (short)0x14;
    public static final short CVMO_DOWNLD = (short)0x19;
    public static final short CVMO_PRTSM = (short)0x1C;
    public static final short CVMO_RMBR = (short)0x1E;
    /** CVMO_STRING (0x001D) String response */
    public static final short CVMO_STRING = (short)0x001D;
    /** CVMO_SERVER_RESP (0x0027) Server response */
    public static final short CVMO_SERVER_RESP = (short)0x0027;

    /** actual byte size of the message */
    public static final int messageSizePosition = 0;
    /** position of the sequence number field */
    public static final int messageSequencePosition = 4;
    /** position (offset) of the message ID (primary) */
    public static final int messageIDPosition = 6;
    /** position (offset) of the messgae ID (secondary) */
    public static final int messageSubIDPosition = 8;
    /** position (offset) of the var data part of the message */
    public static final int messageVardataPosition = 10;

    public static final byte UNKNOWN_FLAG = (byte)0x00;  // Unknown
    public static final byte TYPE_SYMBOLIC = (byte)0x01;
    public static final byte TYPE_KEYWORD = (byte)0x02;
    public static final byte TYPE_CHAR_CONST = (byte)0x03;
    public static final byte TYPE_HEX_CONST = (byte)0x04;
    public static final byte TYPE_PACKED_CONST = (byte)0x05;
    public static final byte TYPE_HALFWORD = (byte)0x06;
    public static final byte TYPE_FULLWORD = (byte)0x07;
    public static final byte TYPE_FIGURATIVE = (byte)0x08;
    /**
     * Entry n of this array holds type n (UNKNOWN_FLAG at 0 up to TYPE_FIGURATIVE at 8), so a type
     * byte can be used directly as an index.
     */
    public static final byte[] TYPES = {UNKNOWN_FLAG,TYPE_SYMBOLIC,TYPE_KEYWORD,TYPE_CHAR_CONST,TYPE_HEX_CONST,TYPE_PACKED_CONST,TYPE_HALFWORD,TYPE_FULLWORD,TYPE_FIGURATIVE};

    /**
     * These flag values reuse 1 to 4 from the TYPE_* range, so they are read only in their own
     * context.
     */
    public static final byte POINTER24_FLAG = (byte)0x01;
    public static final byte POINTER31_FLAG = (byte)0x02;
    public static final byte FORWARD_FLAG = (byte)0x03;
    public static final byte BACKWARD_FLAG = (byte)0x04;

    /**
     * language constants
     */
    public static final String ASM = "ASM";
    /**
     * These strings match the display text that LanguageAttribute produces for the ASM, COBOL and
     * PL1 bits.
     */
    public static final String COBOL = "COBOL";
    public static final String PL_I = "PL/I";


    /**
     * Get the object, used in the message.
     * @return Object 
     */
    public Object getObject(); // returns the object from the IPacketMessage

    /**
     * get the ID of the message
     * @return the message ID
     */
    public short getMessageID();

    /**
     * get the sub ID of the message
     * @return the message sub id
     */
    public short getSubmessageID();

    /**
     * get the sequence number
     * @return a sequence number
     */
    public int getSequencenumber();

    /**
     * set the sequence number
     * @param seqno
     * @param next 
     *      if next is true, seqno of amessgae is equal to the last + 1 
     */
    public void setSequencenumber(int seqno, boolean next); 	//false remains seqno, true takes a next seqno

    /**
     * set the sequence number
     * @param seqno
     */
    public void setSequencenumber(int seqno);
    /**
     * set the sequence number, parmameter is an object spveified by the sqeuence number
     * @param obj
     *          object spoecifing the sequence number
     */
    public void setSequencenumber(Object obj);
    /**
     * set the sub ID of the message
     * @param submessageID
     * @throws TTException
     */
    public void setSubmessageID(short submessageID) throws TTException;

    /**
     * set the sub ID of the message
     * @param submessageID
     * @throws TTException
     */
    public void setSubmessageID(Object submessageID) throws TTException;

    /**
     * set the object in the message
     * @param obj
     */
    public void setObject(Object obj);

    /**
     * get the actual size of the messgaes
     * @return the suze of the message
     */
    public int getSize();
}
