package com.ca.testingtools.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;

/**
 * Log formatter writing one line per record with timestamp, level initial,
 * message and source, and dumping byte array and XMLDocument parameters.
 */
public class TTSimpleFormatter extends Formatter {
	
	static final String cacopyright = "Copyright (c) 2017 Example Vendor";
	
	/**
	 * The full time format
	 */
	protected static final String FULL_TIME_FORMAT = "yyyy'/'MM'/'dd HH:mm:ss";
	/**
	 * Formatter for the local timestamp of each record
	 */
	protected static final DateFormat dflocaltime = new SimpleDateFormat(FULL_TIME_FORMAT);
	/**
	 * This is to ensure platform-specific linefeed in line output
	 */
	protected final static String LF = System.getProperty("line.separator");
	/**
	 * This is the string we look for to recognize "end-of-line" in an
	 *   XMLDocument that needs to be pretty printed
	 */
	protected final static String SOURCE = ">"+"<";
	/**
	 * This is the string we use to do additional linefeeds to nicely flow the
	 *  data in the XMLDocument with XML elements on a single line.
	 */
	protected final static String REPLACEMENT = ">"+LF+"<";
	/**
	 * padding used to line up the source information
	 */
	protected final static String padding;
	static {
		char fill[] = new char[80];
		Arrays.fill(fill, ' ');
		padding = new String(fill);
	}
	/**
	 * The maximum size of a message to log.
	 */
	private static int MAXMSG;

	static {
		// Reads a JVM system property; unset gives 2048, and 0 means no limit.
		Integer value = Integer
				.getInteger("com.ca.testingtools.common.formatter.maxmsglength");
		if (value == null) {
			MAXMSG = 2048;
		} else if (value == 0) {
			MAXMSG = Integer.MAX_VALUE;
		} else {
			MAXMSG = value;
		}
	}

	/**
     * {@inheritDoc}
     *
     * @param record
     *            a LogRecord to start
     * @return A formatted LogRecord
     */
    @Override
    public String format(LogRecord record) {
    	StringBuilder message = new StringBuilder();
    	synchronized (dflocaltime) {
    		message.append(dflocaltime.format(record.getMillis()));
    	}
    	message.append(' ');
        String msg = formatMessage(record);
        // Only the first letter of the localized level name is written, e.g. "S" for SEVERE.
        message.append(record.getLevel().getLocalizedName().charAt(0));
        message.append(": ");
        message.append(msg);

        // print out source information uniformly

        /*
         * Pad out to get the 80 column ending
         */
        int size = message.length();
        // Pads to column 79 so the " <=" source marker lines up; longer lines get no padding and
        // the marker just follows the text.
        if(size < 79) {
        	message.append(padding.substring(0,79-size));
        }

        message.append(" <=");
        if(record.getSourceClassName() != null)
        	message.append(record.getSourceClassName());
        else
        	message.append(record.getLoggerName());
    	if(record.getSourceMethodName() != null) {
    		message.append(' ');
    		message.append(record.getSourceMethodName());
    	}
        message.append(LF);
        // The stack trace follows on its own lines; a failure while printing it is ignored so the
        // record is still returned.
        if (record.getThrown() != null) {
            try {
              StringWriter sw = new StringWriter();
              PrintWriter pw = new PrintWriter(sw);
              record.getThrown().printStackTrace(pw);
              pw.close();
              message.append(sw.toString());
            } catch (Exception ex) {
            }
        }
        return message.toString();
    }

    @Override
    public synchronized String formatMessage(LogRecord record) {
        Object[] parms = record.getParameters();
        if (parms != null && parms.length == 1) {
        	if (parms[0] instanceof byte[]) {
        		return formatBytes(record);
        	} else if (parms[0] instanceof XMLDocument) {
        		return formatXML(record);
        	}
        }
        return super.formatMessage(record);
    }

	/**
	 * Format the log message with the parameter of an XMLDocument to print
	 *   a prettyprint view of the XMLDocument after placing it in a
	 *   temp file.
	 *
	 * @param msg the LogRecord to format
	 * @return     formatted text for LogRecord
	 */
	private String formatXML(LogRecord msg) {
		StringWriter writer = new StringWriter(4096);
		String message = msg.getMessage();
        // Leading text is written only when the message is not blank; here the message must not be
        // null.
        if (message.trim().length() != 0) {
        	writer.append(message).append(LF);
        }
		XMLDocument xml = (XMLDocument)msg.getParameters()[0];
		try {
			File file = File.createTempFile("CAVH",".xml");
			xml.toFile(file.getAbsolutePath(), true);
			long length = file.length();
			// Caps the read at MAXMSG bytes, e.g. a 5000-byte file with the default 2048 gives
			// 2048 bytes plus a truncation note.
			int size = (int) Math.min(length,MAXMSG);
			String oversizemsg;
			if(size < length)
				oversizemsg = String.format("\nText truncated to %d characters\n", MAXMSG);
			else
				oversizemsg = "";
			byte[] buf = new byte[size];
			InputStream stream = new FileInputStream(file);
			// A single read call, which may return fewer bytes than requested.
			stream.read(buf);
			stream.close();
			file.delete();
			// Decodes as UTF-8, the encoding that toFile writes.
			writer.append(new String(buf, StandardCharsets.UTF_8));
			writer.append(oversizemsg);
		} catch (Exception e) {
			writer.append(HexUtil.getErrorText(e));
		}
		return writer.toString();
	}

	/**
	 * General routine to format the byte parameter as a hex dump.
	 * @param msg the LogRecord to process
	 */
	private String formatBytes(LogRecord msg){
		byte[] bytes = (byte[]) msg.getParameters()[0];
		// Dumps 32 bytes per line, limited to MAXMSG.
		return HexUtil.toHexDump(bytes,msg.getMessage(),32, MAXMSG);
	}

}
