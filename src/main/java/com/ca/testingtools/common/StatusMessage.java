package com.ca.testingtools.common;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.logging.Level;

/**
 *
 * <p>Status packet carrying a status code, a reason code, a requestor sequence
 * number, a set of text message lines and optional extra text.</p>
 *
 * @see PacketMessage
 *
 */
public class StatusMessage extends PacketMessage implements IPacketMessage, IStatusMessage {
	static final String cacopyright="Copyright (c) 2017 Example Vendor";
	/**
	 * Delimiter to indiate that the rest of the messages represent a stack trace.
	 */
	public  static final String DELIMIT_STACK_TRACE = "<<-- STACK_TRACE -->>";
	/**
	 * The linefeed character for this platform
	 */
	protected static String linefeed = System.getProperty("line.separator");
	/**
	 * Format to print top-level message
	 */
	private static final String STATUS_FORMAT = "RequestorID:%1$d %2$s";
	/**
	 * Format to print top-level message when no ID
	 */
	private static final String STATUS_FORMAT_NOREQESTOR = "%2$s";
	/**
	 * <p>Lowest specific reason code. Reason codes start at this value plus
	 *    the index of the reason text in {@link #reasons}; lower values are
	 *    stored as 0.</p>
	 */
	public  static final short  BASE_REASON_CODE = (short)1000;
	/**
	 * Reason code for failure in system or application security
	 */
	public  static final short SECURITY_FAIL = BASE_REASON_CODE+0;
	/**
	 * Texts of the reason codes, indexed by the reason code minus
	 * {@link #BASE_REASON_CODE}
	 * @see #SECURITY_FAIL
	 */
	private static final String[] reasons = new String[]{
			"SECURITY_FAIL",
			};
	/**
	 * textual part of the message
	 */
	protected String extraText = "";
	/**
	 * textual messages
	 */

	protected ArrayList<String> messages = new ArrayList<String>();
	/**
	 * requestorseqno number of associated broadcast
	 */
	protected int requestseqno = 0;
	/**
	 * Code (expressed as a 2-byte value) that indicates the reason for the message,
	 * or 0 when none was given.
	 */
	private short reasonCode = 0;

	/**
	 * Default constructor
	 */
	public StatusMessage() {
		super();
	}
	/**
	 * @param buffer
	 * @throws Exception
	 */
	public StatusMessage(ByteBuffer buffer) throws Exception {
		this();
		extractMessage(buffer);
	}

	/**
	 * @param messagetype
	 * @param message text for message
	 */
	public StatusMessage(short messagetype, String message) {
		this();
		setStatus(messagetype);
		setMessage(message);
	}

	/**
	 * @param e an Exception to report with enclosed stack trace
	 */
	public StatusMessage(Throwable  e) {
		this();
		setStatus(STA_FAIL);
		setMessages(e);
	}

	/**
	 * Add a text message that may represent another line in a multi-message
	 * sequence or just a single line. The message is split up by linefeed
	 * characters.
	 */

	public void addMessage(String message) {
		addMessages(new String[]{message});
	}

	/**
	 * Add a set of lines containing text messages, possibly as part of formatting
	 * of an error message. Each line is split up by linefeed characters and
	 * right trimmed.
	 */

	public void addMessages(String[] messages) {
		if (messages != null) {

			for(String item : messages)
				if(item != null) {
					// NUL characters become blanks; leading whitespace is preserved
					item = item.replace('\u0000',' ');

					String[] tokens = item.split(linefeed);

					for(String line : tokens)
						this.messages.add(HexUtil.rightTrim(line));
				}

			/*
			 * This section of code is responsible for removing any extra blank lines at the end
			 * of the message.
			 */
			boolean cleanup = false;
			// mark trailing empty lines, keeping the first line
			for(int i=this.messages.size()-1;i>0;i--) {
				String item = this.messages.get(i);
				if(item==null || item.length()==0) {
					this.messages.set(i, null);
					cleanup = true;
					continue;
				}
				break;
			}
			if(cleanup) {
				Iterator<String> iter = this.messages.iterator();
				while(iter.hasNext())
					if(iter.next()==null)
						iter.remove();

			}
		}
	}

	/**
	 * Retrieve the extra text sent in the response.
	 *
	 * @return
	 */
	public String getExtraText() {
		return extraText;
	}

	/**
	 * Get the message lines joined by linefeeds, skipping empty lines.
	 */
	public String getMessage()  {
		return getMessage(true);
	}

	/**
	 *
	 * This overloads the previous method to allow a user to keep empty lines.
	 *
	 * @param rightTrim
	 * @return
	 */
	public String getMessage(boolean rightTrim) {
		StringBuilder text = new StringBuilder("");
		int deleteix = 0;
		for(String line : messages) {
			if (rightTrim && line.length()==0)
				continue;
			text.append(line);
			deleteix = text.length();
			text.append(linefeed);
		}
		text.setLength(deleteix);
		return text.toString();
	}

	/**
	 * Return a particular message line, or an empty string if there is none.
	 *
	 * @param messagenumber
	 * @return
	 */
	public String getMessage(int messagenumber) {
		try {
			return messages.get(messagenumber);
		} catch (IndexOutOfBoundsException e) {
		}
		return "";
	}

	/**
	 * Get access to the add'l message lines as array of String
	 *
	 * @return
	 */
	public String[] getMessages() {
		return messages.toArray(new String[messages.size()]);
	}

	/**
	 * @return the reasonCode
	 */
	public short getReasonCode() {
		return reasonCode;
	}

	/**
	 * @return the requestorseqno
	 */
	public int getRequestseqno() {
		return requestseqno;
	}

	/**
	 * Return status code associated with status packet.
	 *
	 * @return
	 */
	public short getStatus() {
		return getSubmessageID();
	}

	/**
	 * Log this status at a level chosen from the status code.
	 */
	public void logStatus() {
		logStatus(null,null);
	}

	/**
	 * Log this status, logging the exception as well for severe statuses.
	 */
	public void logStatus(Exception e) {
		logStatus(null,e);
	}

	/**
	 * Log the received status, possibly adding on certain activity that caused this
	 * to be logged, logging an exception as well if desired.
	 *
	 * Status codes below 4 are logged as INFO, below 8 as WARNING, others as SEVERE.
	 * The exception is only logged for status codes above 7.
	 */

	public void logStatus(String action, Exception exception){
		int status = getStatus();
		Level level;
		if (status < STA_WARN) {
			level = Level.INFO;
		} else if (status < STA_ERROR) {
			level = Level.WARNING;
		} else {
			level = Level.SEVERE;
		}
		if (action != null) {
			log.log(level, action);
		}
		log.log(level, "Status:{0} Message #: {1} {2}",
				new Object[]{status,sequencenumber,this.getMessage()});
		if (exception != null && this.getStatus() > 7) {
			log.log(level, "", exception);
		}
	}

	/**
	 * explicitly set the additional informational text
	 * @param extraText
	 * @see #getExtraText()
	 */
	public void setExtraText(String extraText) {
		this.extraText = extraText;
	}

	/**
	 * Set one line for the message portion of the StatusMessage
	 */
	public void setMessage(String message){
		/*
		 * Place the message as a single line that will be automatically
		 *   split up by an addMessages() call.
		 */
		setMessages(new String[]{message});
	}

	/**
	 * Set a set of lines to be the text status message. If any lines have
	 * linefeed characters inside them, they will be split properly by the
	 * use of <code>addMessages()</code>
	 */
	public void setMessages(String[] messages) {
		this.messages.clear();
		addMessages(messages);
	}

	/**
	 * Take a Throwable instance and add its stack trace to this StatusMessage object.
	 * @param exception an instance of the most recently received exception
	 */
	public void setMessages(Throwable exception) {
		// initialize the lines of messages
		setMessages(new String[]{HexUtil.getErrorText(exception),DELIMIT_STACK_TRACE});
		StringWriter writer = new StringWriter();
		PrintWriter out = new PrintWriter(writer);
		exception.printStackTrace(out);
		String stack = writer.toString();
		ArrayList<String> messages = new ArrayList<String>();
		BufferedReader reader = new BufferedReader(new StringReader(stack));
		try {
			String line = reader.readLine();
			while (line != null) {
				messages.add(line);
				line = reader.readLine();
			}
		} catch (IOException e) {

		}
		addMessages(messages.toArray(new String[messages.size()]));
	}
	/**
	 * Explicitly set new reasonCode after validity check
	 * @param reasonCode the reasonCode to set
	 * @see #reasonCode
	 */
	public void setReasonCode(short reasonCode) {
		this.reasonCode =(reasonCode < BASE_REASON_CODE ) ? 0 : reasonCode;
	}
	/**
	 * Set the requestor sequence number
	 *
	 * @param requestseqno the requestorseqno to set
	 */
	public void setRequestseqno(int requestseqno) {
		this.requestseqno = requestseqno;
	}
	/**
	 * Set the status resulting from the received status. An invalid
	 * status is ignored.
	 * @param status a new status
	 */
	public void setStatus(short status) {
		try {
			setSubmessageID(status);
		} catch (TTException e) {
		}
	}

	@Override
	protected short _defaultID() {
		return CVMO_STATUS;
	}

	@Override
	protected void _extractMessage(ByteBuffer newbuffer) throws Exception {
		requestseqno = Numbers.getUShort(buffer.getShort());
		this.setReasonCode(buffer.getShort());
		int textlen = buffer.getInt();
		if(textlen > buffer.remaining())
			textlen = buffer.remaining();
		byte[] text = new byte[textlen];
		buffer.get(text);
		try {
			String msgtext = new String(text,"IBM1047");
			setMessages(msgtext.split("\u0000"));

			textlen = buffer.remaining();
			if (textlen > 0) {
				text = new byte[textlen];
				buffer.get(text);
				extraText = new String(text,"IBM1047").replace('\u0000',' ');
				extraText = HexUtil.rightTrim(extraText);
			}
		} catch (UnsupportedEncodingException e) {
			log.log(Level.INFO, "", e);
		}
	}

	@Override
	protected int _getMessageSize() {
		int length = 8 + extraText.length();
		if (messages != null){
			for(String message : messages)
				length += (message.length() + 1);
		}
		return length;
	}

	@Override
	protected String _toString() {
		return String.format(requestseqno==0?STATUS_FORMAT_NOREQESTOR:STATUS_FORMAT,
				requestseqno,
				(messages.size() > 0? messages.get(0):"No message"));
	}

	@Override
	protected void buildMessage() throws Exception {
		int length = 0;
		for (String message : messages) {
			length += (message.length() + 1);
		}
		buffer.putShort(Numbers.putUShort(requestseqno));
		buffer.putShort(reasonCode);
		buffer.putInt(length);
		for (String message : messages) {
			buffer.put(message.getBytes("IBM1047"));
			buffer.put((byte)0);
		}
		if (extraText.length() != 0) {
			buffer.put(extraText.getBytes("IBM1047"));
		}
	}

	/**
	 * get the textual reason of this reason code, if any was specified
	 *
	 * @return
	 */
	public String getReasonText() {
		int index = reasonCode - BASE_REASON_CODE;
		return index >= 0 && index < reasons.length? reasons[index] : "";
	}
}
