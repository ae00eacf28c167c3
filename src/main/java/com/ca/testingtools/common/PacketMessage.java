package com.ca.testingtools.common;

import java.nio.ByteBuffer;
import java.util.Formatter;
import java.util.logging.Level;
import java.util.logging.Logger;

/** 
*  Abstract Class to hold common Message Data = Message ID, Sub Message ID and a byte buffer
*
**/
public abstract class PacketMessage implements IPacketMessage
{
    static final String cacopyright = "Copyright (c) 2017 Example Vendor";//$NON-NLS-1$
    Logger log = Logger.getLogger(this.getClass().getName());
    protected boolean disposed=false;
	/** bytes ready for Tx */
	protected ByteBuffer buffer = null;

    /** Message Id Identifies Message  */
    protected short messageID = 0;
    
    /** Sub Message Id Identifies Message  */
    protected short submessageID = 0;
    
    /**
     * Unique number that accompanies every request and response to correlate
     */
	protected int sequencenumber = 0;

	/** offset to start of variable data after all the fixed data is parsed */
    protected int vardata = 0;
    
    /** holds a reference to some arbitrary object associated with this message */
    protected Object object;
    
	/**
	 * prints the byte array
	 */
	private static final String mask = " %02X";//$NON-NLS-1$
	/**
	 * Header layout is a 4-byte total length, a 2-byte sequence number, a 2-byte message ID and a
	 * 2-byte sub message ID, 10 bytes in all. The message ID sits at offset 6 and the sub message
	 * ID at offset 8, which the absolute reads and writes below rely on.
	 */
	protected static final int HEADER_SIZE = 10;//size, sequence, messageid, submessageid
 
	/**
	 * Empty String
	 */
	public static final String EMPTY = "";
	
	/**
	 * 8 bytes
	 */
	public static byte[] EMPTY_8BYTES = { 0,0,0,0, 0,0,0,0 };
    
    /**
     * Protected Constructor, sets the default message ID
     */
    protected PacketMessage()
    {
        this.messageID = _defaultID();
	}

    
    /**
     * Constructor with parsed in message 
     * @param messagebuffer
     * @throws Exception
     */
    public PacketMessage( ByteBuffer messagebuffer ) throws Exception
    {
        this();
        extractMessage( messagebuffer );
	}

    /**
     * This constructor leaves messageID at 0. _initMessage fills in the default ID when the
     * message is first built.
     */
    public PacketMessage( boolean copy )
    {
        
    }
    /**
     * returns buffer as a ByteBuffer
     * @return ByteBuffer
     * @throws Exception
     */
    public ByteBuffer getBuffer() throws Exception{
        // The order matters. Allocate the header plus data, let the subclass append after the
        // header, then patch the length and trim. If buildMessage writes more than _getMessageSize
        // reports, the fixed capacity makes ByteBuffer throw BufferOverflowException.
        _initMessage(_getMessageSize());
        buildMessage();
        _setMessage();
        // The field is cleared after the buffer is handed out, so each call rebuilds from the
        // current field values.
        try{
            return this.buffer;
        }finally{
            // we know that buffer has been copied so we can clear this out.
            this.buffer = null;
        }
    }
    
    /**
     * set up the buffer 
     * @param size
     */
    private void _initMessage(int size) {
        if (messageID == 0) {
            messageID = _defaultID();
        }
        // Capacity is data size plus header. For example, 6 data bytes gives 16.
        buffer = ByteBuffer.allocate(size+HEADER_SIZE);
        buffer.position(0);
        // This is a length placeholder; _setMessage overwrites it once the real length is known.
        buffer.putInt(0);
        buffer.putShort(Numbers.putUShort(sequencenumber));
        buffer.putShort(messageID);
        buffer.putShort(submessageID);
    }

    private void _setMessage(){
        // Position is the total bytes written, header included. For example, 10 header bytes plus
        // 6 data bytes stores 16 at offset 0.
        int position = buffer.position();
        buffer.putInt(0,position);
        // When fewer bytes were written than allocated, they are copied into an exact-size array.
        // That way array() and the receiver see only the message.
        if (buffer.remaining()!=0){
            byte[] tempbuff = new byte[position];
            buffer.position(0);
            buffer.get(tempbuff);
            buffer = ByteBuffer.wrap(tempbuff);
        }
        buffer.position(0);
        // The IDs are rewritten at their fixed offsets, so any change buildMessage made to the
        // fields still reaches the header.
        buffer.putShort(messageIDPosition,messageID);
        buffer.putShort(messageSubIDPosition,submessageID);
        
    }
    
    /**
     * returns object set 
     * @return Object
     */
    public Object getObject()
    {
        return this.object;
    }
    
    /**
     * returns Messageid
     * @return short
     */
    public short getMessageID()
    {
    	return messageID;
	}

    /**
     * reads the header fields from the buffer and extracts the message
     * @param message
     * @return PacketMessage
     * @throws Exception
     */
    public PacketMessage extractMessage( ByteBuffer message ) throws Exception
    {
    	// Reading always starts at position 0, whatever the caller's position. The caller's buffer
    	// itself is kept and also becomes the associated object.
    	buffer = (ByteBuffer)message.position(0);
        this.object = buffer;
        buffer.position(0);
		buffer.getInt();
		sequencenumber = Numbers.getUShort(buffer.getShort());
		// This throws TTException unless the ID passes _checkID, which by default means it equals
		// _defaultID. A message of the wrong type is rejected before _extractMessage runs.
		setMessageID(buffer.getShort());
		submessageID = buffer.getShort();
		// After the header reads this is 10, the offset where subclass data starts.
		vardata = buffer.position();
		_extractMessage(this.buffer);
        return this;
	}

	/**
     * Validate and extract fields
     * 
     * @param message Byte Buffer containing message
     * @throws Exception
     */
    protected abstract void _extractMessage( ByteBuffer message ) throws Exception;
    
    /**
     * creates buffer with the current values of the fields in the class
     * @throws Exception
     */
    protected abstract void buildMessage() throws Exception;
    
    /**
     * returns Sub MessageID
     * @return short
     */
    public short getSubmessageID()
    {
    	return submessageID;
	}
    
    /**
     * returns string representation of class
     * @return String
     */
    protected abstract String _toString();
    
    /**
     * returns string representation of MessageID
     * @return String
     */
    public String toString()
    {
        String string = _toString();
        if(string == null){
	        if ( buffer != null )
	        {
	            Formatter fmt = new Formatter();
	            // This dumps the whole backing array, including any allocated but unwritten bytes.
	            for ( byte element: buffer.array() )
	                fmt.format(mask, element);
	            string = fmt.toString();
	        }
	        else
	            string = EMPTY;
        }
        return String.format("%s[%d:%d] %s", this.getClass().getSimpleName(), messageID, submessageID, string );//$NON-NLS-1$
    }
    
    /**
     * return message ID from byte buffer
     * @param message
     * @return short
     */
    public static short getMessageID(ByteBuffer message){
        // This is an absolute read at offset 6, so the buffer position does not move. A null
        // buffer yields -1.
        if (message == null) return -1;
        return message.getShort(messageIDPosition);
    }


    /**
     * Returns SequenceNumber
     * @return int
     */
    public int getSequencenumber() {
        return sequencenumber;
    }

    /**
     * Sets SequenceNumber if the sequence isn't already set or if forced
     * @param sequencenumber - sequence number
     * @param reguardless - set even if already set
     */
    public void setSequencenumber(int sequencenumber,boolean reguardless) {
        // Zero counts as "unset". A sequence number of 0 can therefore always be replaced, even
        // without forcing.
        if ((this.sequencenumber == 0)||(reguardless)){
            this.sequencenumber = sequencenumber;
        }
    }

    /**
     * Sets SequenceNumber if the sequence isn't already set
     * @param sequencenumber - sequence number
     */
    public void setSequencenumber(int sequencenumber) {
        this.setSequencenumber(sequencenumber,false);
    }
    
    /**
     * Sets SequenceNumber if the sequence isn't already set
     * @param o - sequence number
     */
    public void setSequencenumber(Object o) {
    	if (o == null) return;
    	if(o instanceof Number)
    		this.setSequencenumber(((Number)o).intValue());
    	else
			try {
				// A non-numeric string is logged at INFO and ignored, leaving the sequence number
				// unchanged.
				this.setSequencenumber(new Integer(o.toString()).intValue());
			} catch (NumberFormatException e) {
                log.log(Level.INFO, EMPTY, e);
			}
    }

    /**
     * Sets messageID
     * @param messageID
     * @throws TTException
     */
    protected void setMessageID(short messageID) throws TTException
    {
        if ( this._checkID(messageID) )
        {
            this.messageID = messageID;
            return;
        }
        throw new TTException(messageID + " is invalid Message ID" );//$NON-NLS-1$
    }
    
    protected boolean _checkID(short messageID){
        return messageID == this._defaultID();
    }


    /**
     * Sets submessageID
     * @param submessageID
     * @throws TTException
     */
    public void setSubmessageID(short submessageID) throws TTException
    {
    	this.submessageID = submessageID;
	}
    /**
     * Sets submessageID
     * @param submessageID 
     * @throws TTException
     */
    public void setSubmessageID(Object submessageID)throws TTException
    {
    	if (submessageID == null) return;
    	if(submessageID instanceof Number)
    		this.setSubmessageID(((Number)submessageID).shortValue());
    	else
			try {
				// A Number is narrowed with shortValue, so out-of-range values wrap. For example,
				// 70000 becomes 4464.
				this.setSubmessageID(new Short(submessageID.toString()).shortValue());
			} catch (NumberFormatException e) {
                log.log(Level.INFO, EMPTY, e);
			}
    }

    /**
     *  sets some arbitrary object associated with this message
     *  @param o Object to set
     */
    public void setObject(Object o)
    {
        this.object = o;
    }
    
    /**
     * @param errorcode
     * @param errortext
     * @return StatusMessage
     */
    public StatusMessage statusMessage(short errorcode,String errortext)
    {
    	return this.statusMessage(errorcode, new String[] {errortext});
    }
    /**
     * @param errorcode
     * @param errortext
     * @return StatusMessage
     */
    public StatusMessage statusMessage(short errorcode,String[] errortext)
    {
    	StatusMessage msg = new StatusMessage();
    	msg.setStatus(errorcode);
    	msg.setRequestseqno(this.getSequencenumber());
    	msg.setMessages(errortext);
    	return msg;
    }

	/**
	 * @return size of the message data without the header
	 */
	protected abstract int _getMessageSize();

	/**
	 * @return the default ID for this message
	 */
	protected abstract short _defaultID();


	public synchronized boolean isDisposed() {
		return this.disposed;
	}


	public synchronized void setDisposed(boolean disposed) {
		this.disposed = disposed;
	}
	
	public int getSize(){
		return _getMessageSize()+PacketMessage.HEADER_SIZE;
	}
	
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + messageID;
		result = prime * result + submessageID;
		return result;
	}


	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Equality looks only at message and sub message IDs and accepts any IPacketMessage
		// implementation.
		if (!(obj instanceof IPacketMessage))
			return false;
		IPacketMessage other = (IPacketMessage) obj;
		if (this.messageID != other.getMessageID())
			return false;
		if (this.submessageID != other.getSubmessageID())
			return false;
		return true;
	}
	
	/**
	 * The default takes 20 bytes. ByteBuffer.get throws BufferUnderflowException if fewer remain.
	 */
	protected byte[] getAvailable(ByteBuffer buffer){
		return getAvailable(buffer,20);
	}
	protected byte[] getAvailable(ByteBuffer buffer,int size)
	{
		byte[] result = new byte[size];
		buffer.get(result);
		return result;
	}

	protected byte[] putAvailable(){
		return putAvailable(20);
	}
	/**
	 * The returned array is zero-filled, as new Java arrays always are.
	 */
	protected byte[] putAvailable(int size){
		return new byte[size];
	}
}
