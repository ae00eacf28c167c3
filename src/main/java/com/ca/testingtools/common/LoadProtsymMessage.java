package com.ca.testingtools.common;

import java.nio.ByteBuffer;

public class LoadProtsymMessage extends PacketMessage {
    final static String cacopyright = "Copyright (c) 2017 Example Vendor"; //$NON-NLS-1$
    /**
     * member name of the "from"
     * empty string if not used
     * */
    private String fromMember = "";
    /**
     * member name of the "to"
     * empty string if not used
     * */
    private String toMember = "";
    /**
     * name of the DD statement pointing to the source
     * empty string if not used
     * */
    private String DDName = "";
    /** 
     * DSI object pointing to the source file 
     * */
    private FileName sourcefile = null;
    /**
     * reportlevel<br/>
     * REPORT_NONE = 0, REPORT_ALL = 1, REPORT_RC = 2
     */
    private byte reportType = REPORT_NONE;

    /**
     * REPORT_NONE = 0;
     */
    public static final byte REPORT_NONE = 0;
    /**
     * REPORT_ALL = 1;
     */
    public static final byte REPORT_ALL = 1;
    /**
     * REPORT_RC = 2;
     */
    public static final byte REPORT_RC = 2;

    /**
     * DSN of the PROTSYM file on the server
     */
    private String ProtsymDSN = "";

    /**
     * report type enum, the ordinal is the report level sent to the server
     */
    public enum ReportType {none, all, rc};

    /**
     * Construct an empty LoadProtsymMessage
     */
    public LoadProtsymMessage(){
        super();
    }

    @Override
    protected short _defaultID() {
        return IPacketMessage.CVMI_LOAD_PROTSYM;
    }

    @Override
    protected void _extractMessage(ByteBuffer newbuffer) throws Exception {

        //reportlevel
        reportType=buffer.get();

        //from member
        byte[] fieldBytes = new byte[10];
        // The same 10-byte array is reused to read the to-member as well.
        buffer.get(fieldBytes);
        fromMember = HexUtil.rightTrim(new String(fieldBytes, "IBM1047"));

        //to member
        buffer.get(fieldBytes);
        toMember = HexUtil.rightTrim(new String(fieldBytes, "IBM1047"));

        //DDname
        fieldBytes = new byte[8];
        buffer.get(fieldBytes);
        DDName = HexUtil.rightTrim(new String(fieldBytes, "IBM1047"));

        // protsym DSN
        fieldBytes = new byte[44];
        buffer.get(fieldBytes);
        ProtsymDSN = HexUtil.rightTrim(new String(fieldBytes, "IBM1047"));


        //DSI file info
        //read the complete file info
        sourcefile = new FileName(buffer);

    }

    @Override
    protected void buildMessage() throws Exception {
        //reportlevel
        buffer.put(reportType);


        //member name
        buffer.put(HexUtil.spaceFill(fromMember, 10).getBytes("IBM1047"));
        //member name
        buffer.put(HexUtil.spaceFill(toMember, 10).getBytes("IBM1047"));
        //DDname
        buffer.put(HexUtil.spaceFill(DDName, 8).getBytes("IBM1047"));
        // protsym DSN
        buffer.put(HexUtil.spaceFill(ProtsymDSN, 44).getBytes("IBM1047"));

        //DSI file info
        if (sourcefile != null){
            buffer.put(sourcefile.getBuffer());
        }
        else {
            // With no source file, three zero bytes are written in place of the file info: a
            // 1-byte size followed by a 2-byte type and name.
            buffer.put((byte)0); // filesize byte
            buffer.putShort((short)0); // fileType byte + file name
        }
    }

    @Override
    protected String _toString() {
        // This message has no text form and returns null.
        return null;
    }

    /**
     * get the DDName
     * @return the DDName
     */
    public String getDDName() {
        return DDName;
    }

    /**
     * set the DDName
     * @param name
     *      the DDName
     */
    public void setDDName(String name) {
        DDName = name;
    }

    /**
     * get the source file of the request
     * @return the source file
     */
    public FileName getSourcefile() {
        return sourcefile;
    }

    /**
     * set the source file
     * @param filename
     * source file
     */
    public void setSourcefile(FileName filename) {
        sourcefile = filename;
    }

    public String getFromMember() {
        return fromMember;
    }

    public void setFromMember(String fromMember) {
        this.fromMember = fromMember;
    }

    public byte getReportType() {
        return reportType;
    }

    public void setReportType(byte reportType) {
        this.reportType=reportType;
    }

    /**
     * set the report level
     * @param reportType level <br/>
     * <ul><li>ReportType.all</li>
     * <li>ReportType.none</li>
     * <li>ReportType.rc</li>
     * </ul>
     */	
    // enum report type
    public void setReportType(ReportType reportType) {
        this.reportType=(byte)reportType.ordinal();
    }

    public String getToMember() {
        return toMember;
    }

    public void setToMember(String toMember) {
        this.toMember = toMember;
    }

    public String getSourcetDSN() {
        // Throws NullPointerException when no source file has been set or read.
        return sourcefile.getDSN();
    }

    public byte getSourceFiletype() {
        return sourcefile.getFiletype();
    }
    /**
     * get the PROTSYM DSN of the PROTSYM file on the server
     * @return the PROTSYM file DSN
     */
    public String getProtsymDSN() {
        return ProtsymDSN;
    }

    /**
     * set the PROTSYM DSN of the PROTSYM file on the server
     * @param protsymDSN
     *          the PROTSYM file to use
     */
    public void setProtsymDSN(String protsymDSN) {
        ProtsymDSN = protsymDSN;
    }

    @Override
    protected int _getMessageSize() {
        // 500 bytes is the fixed size used for this message, and it must hold the 73 fixed bytes
        // plus the file info.
        return 500;
    }

}
