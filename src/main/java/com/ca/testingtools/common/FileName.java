package com.ca.testingtools.common;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Manage file names used by the mainframe components.
 */
public class FileName {
    static final String cacopyright = "Copyright (c) 2017 Acme";
    /** IBM PDS File Type. */
    public static final byte IBMPDS = 1;
    /** Panvalet PDS. */
    public static final byte PANVALET = 2;
    /** Librarian PDS. */
    public static final byte LIBRARIAN = 3;
    /** HFS File. */
    public static final byte HFS = 4;
    /** DD name File. */
    public static final byte DDNAME = 5;
    /** Endevor PDS. */
    public static final byte ENDEVOR = 6;
    /** IBM Sequential File. */
    public static final byte IBMSEQ = 7;

    /**
     * Ordinal plus one equals the matching byte constant, so the declaration order must follow the
     * byte values.
     */
    public enum FileType {
        IBMPDS, PANVALET, LIBRARIAN, HFS, DDNAME, ENDEVOR, IBMSEQ
    }

    Logger log = Logger.getLogger(getClass().getName());
    private String DSN = "";
    private byte filetype = 0;
    /** String representations of the File Types. */
    public static final String[] FILE_TYPE_NAMES = {
            Messages.getString("FileTypePDS"),
            Messages.getString("FileTypePanvalet"),
            Messages.getString("FileTypeLibrarian"),
            Messages.getString("FileTypeHFS"),
            Messages.getString("FileTypeDDName"),
            Messages.getString("FileTypeEndevor"),
            Messages.getString("FileTypeSEQ") };
    /** Byte values of File Types. **/
    public static final byte[] FILE_TYPES = { IBMPDS, PANVALET, LIBRARIAN,
            HFS, DDNAME, ENDEVOR, IBMSEQ };
    /**
     * Maps each localized type name to its byte; this depends on FILE_TYPE_NAMES and FILE_TYPES
     * being in the same order.
     */
    public static final HashMap<String, Byte> FileTypes = new HashMap<String, Byte>(
            7);

    static {
        for (int i = 0; i < FILE_TYPE_NAMES.length; i++) {
            FileTypes.put(FILE_TYPE_NAMES[i], new Byte(FILE_TYPES[i]));
        }
    }

    private Object object;

    /**
     * Constructor
     *
     * @param filetype     File type
     * @param DSN          file DSN
     * @param member        IBM PDS member
     */
    public FileName(byte filetype, String DSN, String member) {
        super();
        setDSN(DSN);
        if (member != null) {
            String mbr = member.trim();
            if (mbr.length() > 0) {
                // A non-blank member is appended as "DSN(MEMBER)", so for example "A.B" and "X"
                // give "A.B(X)".
                this.DSN = String.format("%s(%s)", this.DSN, mbr);
            }
        }
        setFiletype(filetype);
    }

    /**
     * Constructor
     *
     * @param filetype     File type
     * @param DSN          file DSN
     */
    public FileName(byte filetype, String DSN) {
        this(filetype, DSN, null);
    }

    /**
     * Constructor
     *
     * @param buffer        ByteBuffer containg the object data
     */
    public FileName(ByteBuffer buffer) {
        // The length is read unsigned, so values up to 65535 are accepted.
        filetype = buffer.get();
        int length = Numbers.getUShort(buffer.getShort());
        if (length > 0) {
            byte[] name = new byte[length];
            buffer.get(name);
            try {
                // If the encoding is unavailable the DSN keeps its initial empty value.
                DSN = new String(name, "IBM1047").trim();
            } catch (UnsupportedEncodingException e) {
                log.log(Level.INFO, "", e);
            }
        } else {
            DSN = "";
        }
    }

    /**
     * Constructor
     *
     * @param fileType The file type.
     * @param dsn The DSN
     */
    public FileName(FileType fileType, String dsn) {
        this((byte)(fileType.ordinal() + 1), dsn, null);
    }

    /**
     * @return the byte array size of the object
     */
    public int getSize() {
        return _getSize();
    }

    private int _getSize() {
        // One type byte and a 2-byte length, plus one byte per character; IBM1047 is single-byte,
        // so the character count is the byte count.
        return 3 + DSN.length();
    }

    /**
     * Retrieve the byte representation of the object
     *
     * @return ByteBuffer with the object data
     */
    public ByteBuffer getBuffer() {
        ByteBuffer buff = ByteBuffer.allocate(_getSize());
        buff.put(filetype);
        // The short cast wraps for DSNs longer than 32767 characters.
        buff.putShort((short) DSN.length());
        try {
            if (DSN.length() > 0)
                buff.put(DSN.getBytes("IBM1047"));
            return (ByteBuffer) buff.position(0);
        } catch (UnsupportedEncodingException e) {
            log.log(Level.INFO, "", e);
        }
        // Returns null only when the IBM1047 encoding is unavailable.
        return null;
    }

    /**
     * Retrieve the DSN.
     *
     * @return the DSN
     */
    public String getDSN() {
        return DSN;
    }

    /**
     * Set the DSN.
     *
     * @param dsn The DSN to set
     */
    public void setDSN(String dsn) {
        // Throws NullPointerException on a null DSN.
        DSN = dsn.trim();
    }

    /**
     * Extract the file root name.
     *
     * @return The root name of the file.
     */
    public String getRootName() {
        // For "A.B(X)" this gives "A.B"; an empty DSN gives one empty part.
        String[] parts = DSN.split("[()]");
        if (parts.length > 0)
            return parts[0];
        return null;
    }

    /**
     * Extract the member name, if there is one.
     *
     * @return The member name extracted from this DSN.
     */
    public String getMemberName() {
        // For "A.B(X)" the member is "X"; without parentheses the result is null.
        String[] parts = DSN.split("[()]");
        if (parts.length > 1)
            return parts[1];
        return null;
    }

    /**
     * Retrieve the file type.
     *
     * @return the file type
     */
    public byte getFiletype() {
        return filetype;
    }

    /**
     * Set the file type.
     *
     * @param filetype file type to set
     */
    public void setFiletype(byte filetype) {
        this.filetype = filetype;
    }

    /**
     * @return the object
     */
    public Object getObject() {
        return object;
    }

    /**
     * @param object
     *            the object to set
     */
    public void setObject(Object object) {
        this.object = object;
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        return String.format("%s:%s", fileTypeString(filetype), DSN);
    }

    /**
     * Converts a file type byte value to the string equivalent
     *
     * @param type the file type byte value
     * @return The string equivalent of the file type byte
     */
    public static String fileTypeString(byte type) {
        for (int i = 0; i < FILE_TYPES.length; i++) {
            if (FILE_TYPES[i] == type)
                return FILE_TYPE_NAMES[i];
        }
        // Unknown types fall back to showing their number, such as "Type:9".
        return String.format("Type:%d", type);
    }

}
