package com.ca.testingtools.common;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

/**
 * Public class to convert bytes to hex strings and back
 */
public class HexUtil {

    static final String cacopyright = "Copyright (c) 2017 Example Vendor";

    private static final int _2000 = 2000;
    private static final int _10000 = 10000;
    private static final int _100 = 100;
    private static final int _1900 = 1900;
    private static final int _10 = 10;
    private static final int _1000 = 1000;
    private static final int _100000 = 100000;

    /**
     * Private enum to map 3 character month to number
     */
    private enum MonthEnum {
        JAN,
        FEB,
        MAR,
        APR,
        MAY,
        JUN,
        JUL,
        AUG,
        SEP,
        OCT,
        NOV,
        DEC;
    }

    private static final boolean parse3270DS = Boolean.getBoolean("com.ca.testingtools.common.HexUtil.parse3270DS");

    /**
     * Line separator for current OS
     */
    public static final String LF = System.getProperty("line.separator");

    private static final String sourceClass = HexUtil.class.getName();

    static Logger log = Logger.getLogger(sourceClass);

    private static final DateFormat df = new SimpleDateFormat(
    		"yyyy'/'MM'/'dd HH:mm:ss");
    static {
    	df.setTimeZone(TimeZone.getTimeZone("GMT"));
    }
    private static final DateFormat dflocaltime = new SimpleDateFormat(
    		"yyyy'/'MM'/'dd HH:mm:ss");

    /**
     * Empty String constant
     */
    public static final String EMPTY = "";

    /**
     * Basic utf-8 '.' Character
     */
    public static final char PLAINDOT = '.';
    /**
     * Fancy utf-8 '.' Character
     */
    public static final char FANCYDOT = 0x25AA;
   /**
     * Is this being run on the mainframe
     */
    static final boolean zOS = "z/OS".equalsIgnoreCase(System.getProperty("os.name"));
    /**
     * Used instead of '.' as the filler for invalid characters
     */
    public static char dot = zOS ? PLAINDOT : FANCYDOT;

    /**
     * String of spaces
     */
    private static String spaces = "";

	private static final Pattern hexPattern = Pattern.compile("[0-9A-Fa-f]+");

	private static final String matchescharacters;
	private static final String matchesallcharacters;
	private static final Pattern patternAllCharacters;
	static {
		StringBuilder builder = new StringBuilder(9*128);
		byte[] ebcdiccharacters = new byte[192];
		// 192 bytes cover 64+0 through 64+191, that is 0x40 to 0xFF.
		for (int i=0;i<192;i++) ebcdiccharacters[i] = (byte) (64+i);
		char[] displaycharacters;
		try {
			displaycharacters = new String(ebcdiccharacters, "IBM1047").toCharArray();
		} catch (UnsupportedEncodingException error) {
			// When IBM1047 is unavailable, the class is left with no characters.
			displaycharacters = new char[0];
		}
		for (int i=0; i < displaycharacters.length; i++) {
			builder.append(String.format("\\u%04X",(int) displaycharacters[i]));
		}
		String displayString = builder.toString();
		matchescharacters = String.format("[%s]+",displayString);
		// The dot captured here is the one in force at class load. A later setDot does not change
		// this string.
		matchesallcharacters = String.format("[%s%c]+", displayString, dot);
		patternAllCharacters = Pattern.compile(matchescharacters);
	}

    /**
     * String of nulls
     */
    private static final StringBuilder nulls = new StringBuilder(8);

    private static final String timeformat = "%s:%s";

    /**
     * disallow instantiation of this class
     */
    private HexUtil() {
        // do nothing
    }

    /**
     * Add The time to the front of the passed String
     *
     * @param text The text to which the time is to be added
     * @return The local time formatted to seconds; then ':'; then the text
     */
    public static String addTime(String text) {
    	// SimpleDateFormat is not thread-safe, so every use locks the formatter instance. This one
    	// uses the default time zone, while df uses GMT.
    	synchronized (dflocaltime) {
    		if (text != null) {
    			return String.format(timeformat, dflocaltime.format(new Date()), text);
    		} else {
    			return dflocaltime.format(new Date());
    		}
    	}
    }

	/**
	 * Decrypt a password using subtraction<br>
	 * Assume both ID and password are truncated/padded to 8 characters
	 * @param id - the password key
	 * @param text - the encrypted password
	 * @return the decrypted password
	 */
	public static String decryptPassword(String id, String text) {
		try {
			// This reverses encryptPassword: it parses the hex sum and subtracts the same key. A
			// leading '-' from a negative sum parses as well.
			BigInteger clearpassword = new BigInteger(text, 16);
			BigInteger user = new BigInteger(id.getBytes("IBM1047"));
			clearpassword = clearpassword.subtract(user);
			return new String(clearpassword.toByteArray(), "IBM1047");
		} catch (NumberFormatException e) {
			// Text that is not hex comes back unchanged.
			return text;
		} catch (UnsupportedEncodingException e) {
			return text;
		}
	}

	/**
	 * Encrypt a password using addition<br>
	 * Assume both ID and password are truncated/padded to 8 characters
	 * @param id The password key
	 * @param clearpassword The password to encrypt
	 * @return The encrypted password
	 */
	public static String encryptPassword(String id, String clearpassword) {
		try {
			BigInteger password = new BigInteger(clearpassword.getBytes("IBM1047"));
			BigInteger user = new BigInteger(id.getBytes("IBM1047"));
			password = password.add(user);
			// The sum is returned as lowercase hex with no padding, and a negative sum gets a
			// leading '-'.
			return password.toString(16);
		} catch (Exception e) {
			return clearpassword;
		}
	}

	/**
	 * Set a byte array to the binary representation of a floating point number
	 * @param number The floating point number as a text string
	 * @param bytes The byte array to set
	 * @throws TTHexUtilException If the number cannot be retrieved
	 */
	public static void FloatingtoBytes(String number, byte[] bytes) throws TTHexUtilException {
			ByteBuffer buf = ByteBuffer.wrap(bytes);
			try{
				// Arrays longer than 4 bytes take a double and the rest take a float. An array too
				// short for the value makes the put fail, and that failure is wrapped below.
				if(bytes.length > 4){
					Double value = new Double(number);
					buf.putDouble(value);
				} else{
					Float value = new Float(number);
					buf.putFloat(value);
				}
			} catch (Exception e) {
				log.log(Level.INFO, "", e);
				throw new TTHexUtilException("Invalid floating point conversion",
						e);
			}
    }

	/**
	 * Get the message from a throwable without the error class prefix<br>
	 * @param e the throwable
	 * @return The message from the Throwable
	 */
	 public static String getErrorText(Throwable e) {
			return getErrorText(e, false);
	 }

		/**
		 * Get the message from a throwable, optionally prefixed with the error class<br>
		 * @param e the throwable
		 * @param addPrefix If true prefix error class name
		 * @return The message from the Throwable
		 */
		 public static String getErrorText(Throwable e, boolean addPrefix) {
		     if (e == null) {
			 	return "Unknown Event";
		     }
		     String text = e.getMessage();
		     // The message is looked up in order: the throwable's own message, then its cause's
		     // message, then the simple class name. With addPrefix the result is "Name:message",
		     // or just the name when there is no message.
		     if (text == null || text.length()==0) {
		    	 Throwable cause = e.getCause();
		    	 if (cause != null) {
		    		 text = cause.getMessage();
		    	 }
		    	 if ((text == null || text.length()==0) && !addPrefix) {
		    		 text = e.getClass().getSimpleName();
		    	 }
		     }
		     if (text != null && text.length()!=0) {
		    	 if (addPrefix) {
		    		 text = e.getClass().getSimpleName()+":"+text;
		    	 }
		     } else {
			    text = e.getClass().getSimpleName();
		     }
		     return text;
		 }

	/**
	 * Get the key for encrypting data<br>
	 * Both ID and password are padded to 8 characters
	 * Add the user id to the password
	 *
	 * @param userid     The userid to use
	 * @param clearpassword The passwordtouse
	 * @return The password key
	 */
	public static byte[] getPasswordKey(String userid, String clearpassword) {
		int len = 8;
		try {
			// spaceFill pads to 8 but never truncates, so longer inputs keep all their bytes until
			// the trim below.
			String fullsize = spaceFill(clearpassword,len);
			// BigInteger reads these bytes as signed two's complement, so a first byte of 0x80 or
			// more gives a negative value.
			BigInteger password = new BigInteger(fullsize.getBytes("IBM1047"));
			fullsize = spaceFill(userid,len);
			BigInteger user = new BigInteger(fullsize.getBytes("IBM1047"));
			password = password.add(user);
			byte[] bytes = password.toByteArray();
			// The sum is kept to its low 8 bytes, as a 64 bit add does
			if (bytes.length>len)
				bytes = sizeBytes(bytes, len);
			// Short results are sign-extended to 8 bytes: 0xFF fill for a negative sum, zeros
			// otherwise, so the bytes still hold the same value.
			if (bytes.length<len) {
				byte[] newbytes = new byte[len];
				if (password.signum() < 0)
					Arrays.fill(newbytes, (byte) 0xFF);
				int ix = bytes.length;
				System.arraycopy(bytes, 0, newbytes, len-ix, ix);
				bytes=newbytes;
			}
			return bytes;
		} catch (Exception e) {
			return new byte[len];
		}
	}

	/**
	 * Convert a hex string to a byte array
	 *
	 * @param text
	 *            The Hex text string to convert to a byte array
	 * @return The byte array; or NULL if the hex conversion failed
	 */
	public static byte[] HextoBytes(String text) {
		byte[] bytes;
		if (text.indexOf('_')!=-1) {
			text = text.replaceAll("_", EMPTY);
		}
		text = stripSpaces(text);
		int length = text.length();
		// An odd digit count gets a leading zero, so "ABC" gives 0x0A 0xBC. Empty input fails the
		// pattern and returns null.
		if (length % 2 != 0) {
			text = "0" + text;
			length++;
		}
		if(hexPattern.matcher(text).matches()){
			bytes = new byte[length / 2];
		} else {
			return null;
		}
		for (int i = 0, j = 0; i < length; i += 2, j++) {
			bytes[j] = (byte) Integer.parseInt(text.substring(i, i + 2), 16);
		}
		return bytes;
	}

	/**
	 * Set a byte array to the binary representation of a Hex string
	 *
	 * @param text            The Hex text string to set in the byte array
	 * @param bytes
	 *            The byte array to change, must match the expected number
	 *            of bytes
	 * @return True if the bytes have changed; False if the number of bytes
	 *         generated from the text does not match the target
	 */
	public static boolean HextoBytes(String text, byte[] bytes) {
		boolean result = false;
		text = stripSpaces(text.replace('_', ' '));
		int length = text.length();

		byte item;
		if (length != bytes.length * 2)
			return result;
		// Text that is not hex leaves the array untouched and returns false. Only bytes that
		// differ are written.
		if (text.matches("[0-9A-Fa-f]+")) {
			for (int i = 0, j = 0; i < length; i += 2, j++) {
				item = (byte) Integer.parseInt(text.substring(i, i + 2), 16);
				if (item != bytes[j]) {
					result = true;
					bytes[j] = item;
				}
			}
		}
		return result;
	}

	/**
	 * Remove Leading spaces and nulls
	 *
	 * @param text The String to trim
	 * @return The trimmed String
	 */
	 public static String leftTrim(String text) {
		 if (text==null)
			 return EMPTY;

		 int i;
		 for (i=0; i<text.length() && (text.charAt(i)==' ' || text.charAt(i)==0x00); i++){
			 //
		 }
		 return text.substring(i, text.length());
	 }

	 /**
	  * Make a String containing a number of Zero bytes as Hex
	  * @param length The number of bytes
	  * @return A Hex String containing the requested number of bytes
	  */
	 public static  String null2hex(int length) {
		 int ix = length * 2;
		 // The shared buffer only grows, two '0' chars per byte. For example, length 3 gives
		 // "000000".
		 while (nulls.length()<ix) {
			 nulls.append("00");
		 }
		 return nulls.substring(0, ix);
	 }

	 /**
	 * Format a number to a byte array
	 *
	 * @param number        The number as a text string
	 * @param bytes The byte array to set
	 * @throws TTHexUtilException
	 *             If the number cannot be retrieved
	 */
	public static void NumbertoByte(String number, byte[] bytes) throws TTHexUtilException {
		try {
			BigInteger value = new BigInteger(number);
			ByteBuffer buf = ByteBuffer.wrap(bytes);
			byte[] result;
			int i;
			// Lengths 1, 2, 4 and 8 are written big-endian and keep only the low bits of the
			// value.
			switch(bytes.length) {
			case 1:
				buf.put(value.byteValue());
				break;
			case 2:
				buf.putShort(value.shortValue());
				break;
			case 4:
				buf.putInt(value.intValue());
				break;
			case 8:
				buf.putLong(value.longValue());
				break;
			default:
				// Other lengths copy toByteArray from the left and zero-fill on the right. For
				// example, 300 into 3 bytes gives 01 2C 00.
				result = value.toByteArray();
				for (i=0; i<result.length && i<bytes.length; i++) {
					bytes[i] = result[i];
				}
				while (i<bytes.length) {
					bytes[i++] = 0x00;
				}
				break;
			}
		} catch (Exception e) {
			log.log(Level.INFO, "", e);
			throw new TTHexUtilException("Invalid conversion of number",
					e.getCause());
		}
	}

	/**
	 * Remove Trailing spaces and nulls
	 *
	 * @param text The String to trim
	 * @return The trimmed String
	 */
	 public static String rightTrim(String text) {
		 if (text==null)
			 return EMPTY;

		 int i;
		 for (i=text.length()-1; i>=0 && (text.charAt(i)==' ' || text.charAt(i)==0x00); i--){
			 //
		 }
		 i++;
		 // The same instance is returned when nothing is trimmed. All blanks and nulls give an
		 // empty string.
		 if (i==text.length())
			 return text;
		 return text.substring(0,i);
	 }

	/**
	 * Resize a byte array to the desired size
	 *
	 * @param bytes
	 *            The byte array to copy
	 * @param size
	 *            The size of the returned byte array
	 * @return A byte array matching the <em>size</em> parameter<br>
	 *         If trimmed, the trim will be from the beginning, if padded the
	 *         zeros will be at the beginning
	 */
	public static byte[] sizeBytes(byte[] bytes, int size) {
		if (bytes == null)
			return new byte[size];
		// A same-size array is returned as is, not copied.
		if (bytes.length == size)
			return bytes;
		byte[] result = new byte[size];
		if (bytes.length == 0)
			return result;
		// Padding adds zeros at the front and trimming keeps the last bytes. For example, {1,2,3}
		// sized to 2 gives {2,3}.
		if (bytes.length < size) {
			System.arraycopy(bytes, 0, result, size - bytes.length,
					bytes.length);
		} else {
			System.arraycopy(bytes, bytes.length - size, result, 0, size);
		}
		return result;
	}

	/**
	 * Right pad a string with spaces
	 *
	 * @param text The String to pad
	 * @param length The length to pad to
	 * @return The padded String<br>
	 *         If the <em>text</em> length is greater than the <em>length</em> the String will not be truncated
	 */
	public static  String spaceFill(String text, int length) {
		if (text==null)
			text = EMPTY;
		int strlength = text.length();
		if(strlength >= length)
			return text;
		// The shared blank string only grows. "%-Ns" left-justifies its argument to width N, so it
		// becomes N spaces. For example, spaceFill("AB",5) gives "AB   ".
		if (spaces.length()<length) {
			String formatstr = String.format("%%-%ds", length);
			spaces = String.format(formatstr, spaces);
		}
		return text+spaces.substring(0,length-strlength);
	}

	/**
	 * Remove repeated blanks and tabs from text<br>
	 * Convert Tabs to blanks
	 *
	 * @param text The text to change
	 * @return The reduced text
	 */
	public static  String Squeeze(String text) {
		if (text==null || text.length()==0)
			return EMPTY;
		// Each run of spaces and tabs becomes one space. A single leading space is kept and
		// trailing blanks are removed.
		text = text.replaceAll("[ \\t]+", " ");
		return rightTrim(text);
	}

	/**
	 * Set a byte array to the EBCDIC representation of a string
	 * Positions holding the <em>dot</em> character keep the <em>bytes</em> value
	 *
	 * @param text            The String to set in the byte array
	 * @param bytes
	 *            The byte array to change
	 * @return True if the bytes have changed
	 * @throws TTHexUtilException
	 */
	public static boolean StringtoBytes(String text, byte[] bytes)
			throws TTHexUtilException {
		boolean chkdot, changed=false;
		try {
			byte[] ebcdic = text.getBytes("IBM1047");
			for (int i = 0; i < ebcdic.length && i < bytes.length; i++) {
					// A position holding the dot keeps the byte already in the array, so untouched
					// dots never count as changes. charAt(i) relies on IBM1047 giving one byte per
					// char.
					chkdot = (text.charAt(i) == dot);
					if (chkdot == true) {
						ebcdic[i] = bytes[i];
					} else if (ebcdic[i] != bytes[i]) {
						changed = true;
						bytes[i] = ebcdic[i];
					}
			}
			return changed;
		} catch (UnsupportedEncodingException e) {
			log.log(Level.FINE, e.getClass().getSimpleName(), e);
			throw new TTHexUtilException(e);
		}
	}

	/**
	 * Remove space characters from the input String
	 * @param text
	 *            The input String
	 * @return The input String with spaces removed
	 */
	public static String stripSpaces(String text) {
		if (text == null) {
			return EMPTY;
		}
		if (text.indexOf(' ')==-1) {
			return text;
		}
		text = text.replaceAll(" ", EMPTY);
		return text;
	}

	/**
	 * Parse Julian Date and Time into Calendar
	 *
	 * @param date yyddd the Julian Date, 0 for N/A
	 * @param time hhmmss Time, default 0
	 * @return A Calendar for the date and time
	 */
	public static Calendar TimeStamp(int date, int time) {
		// A date of 0 means no date. TimeStampString then shows "Unknown Date".
		if (date==0) {
			return null;
		}
		Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
		// yyddd splits as year=date/1000 and day=date%1000. A yy above both the current two-digit
		// year and 60 goes into the 1900s; every other yy goes into the 2000s.
		int year = date/_1000;
		int thisyear = calendar.get(Calendar.YEAR)-_2000;
		year += year>thisyear && year>60?_1900:_2000;
		int day = date%_1000;
		// hhmmss splits by 10000 and 100. For example, 134502 gives 13:45:02.
		int hour = time/_10000;
		int minute = (time%_10000)/_100;
		int sec = time%_100;
		// clear() drops the current instant, so only the fields set below count. YEAR plus
		// DAY_OF_YEAR then decide the date. The calendar is lenient by default, so an out-of-range
		// day rolls into the next year.
		calendar.clear();
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.DAY_OF_YEAR, day);
		calendar.set(Calendar.HOUR_OF_DAY, hour);
		calendar.set(Calendar.MINUTE, minute);
		calendar.set(Calendar.SECOND, sec);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar;
	}

	/**
	 * Parse Packed Date and time IBM Date format to calendar<br>
	 * <br>
	 * Format of date bytes is 0cyyddd<br>
	 * Where:<br>
	 * c - century, added to 19<br>
	 * yy - two digit year<br>
	 * ddd - three digit Julian day<br>
	 *
	 * Format of time bytes is hhmmsst<br>
	 * Where:<br>
	 * hh - two digit hour (24-hour clock)<br>
	 * mm - two digit minute<br>
	 * ss - two digit second<br>
	 * t - tenth of seconds<br>
	 *
	 * @param date CYYDDD Julian Day
	 * @param time HHMMSST Time in tenths of a second
	 * @return The TimeStamp
	 */
	public static Calendar TimeStamp(byte[] date, byte[] time) {
		long years;
		long clock;
		try {
			years = Numbers.unpack(date).longValue();
			clock = Numbers.unpack(time).longValue();
		} catch (Exception e) {
			return null;
		}
		// Only a 4-byte date is accepted. The length is checked after both fields have unpacked
		// without error.
		if (date.length!=4)
			return null;
		Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
		// 0cyyddd splits as century=v/100000, then day=v%1000 and yy=(v%100000)/1000. For example,
		// 124123 gives the year 1900+100+24 and day 123.
		int century = (int) (years/_100000);
		years = years % _100000;
		int day = (int) (years % _1000);
		years = years / _1000;
		int thisyear = _1900+century*_100+(int) years;
		// hhmmsst splits as 1345027 → 13 h, 45 min, 2 s and 7 tenths, which gives 700 ms.
		int hour = (int) (clock/_100000);
		int minute = (int) (clock%_100000 / _1000);
		int sec = (int) (clock%_1000/_10);
		int milli = (int) (clock%_10)*_100;
		calendar.clear();
		calendar.set(Calendar.YEAR, thisyear);
		calendar.set(Calendar.DAY_OF_YEAR, day);
		calendar.set(Calendar.HOUR_OF_DAY, hour);
		calendar.set(Calendar.MINUTE, minute);
		calendar.set(Calendar.SECOND, sec);
		calendar.set(Calendar.MILLISECOND, milli);
		return calendar;
	}

	/**
	 * Parse String into TimeStamp<br>
	 * Format is yyyy/MM/dd HH:mm:ss
	 *
	 * @param timestr
	 *            The String in the correct format
	 * @return The Calendar if successfully parsed; null otherwise
	 */
	public static Calendar TimeStamp(String timestr) {
		Calendar time = Calendar.getInstance(TimeZone.getTimeZone("GMT"));

		try {
			synchronized (df) {
				// The text is read as GMT. A ParseException gives null.
				time.setTime(df.parse(timestr));
			}
		} catch (ParseException exec) {
			time = null;
		}
		return time;
	}

	/**
	 * Format Calendar as String
	 *
	 * @param timestamp
	 *            Calendar to format
	 * @return TimeStamp formatted as a String<br>
	 *         Format is yyyy/MM/dd HH:mm:ss
	 */
	public static String TimeStampString(Calendar timestamp) {
		synchronized (df) {
			return timestamp == null ? "Unknown Date" : df.format(timestamp
					.getTime());
		}
	}

	/**
	 * Parse Julian Date and Time into String
	 *
	 * @param date yyddd the Julian Date, 0 for N/A
	 * @param time hhmmss Time, default 0
	 * @return A String representation of the formatted Date and Time
	 */
	public static String TimeStampString(int date, int time) {
		return TimeStampString(TimeStamp(date,time));
	}


	/**
	 * Convert binary float data to String<br>
	 * Only handles floats and doubles
	 *
	 * @param bytes
	 *            The byte array to convert
	 * @return The Float of Double as a string
	 * @throws TTHexUtilException
	 */
	public static String toFloating(byte[] bytes) throws TTHexUtilException {
			// ByteBuffer reads big-endian by default. Only 8-byte and 4-byte arrays are accepted.
			ByteBuffer buf = ByteBuffer.wrap(bytes);
			if(bytes.length == 8){
				return Double.toString(buf.getDouble());
			}else if(bytes.length == 4){
				return Float.toString(buf.getFloat());
			} else{
				throw new TTHexUtilException("<<No Data>>");
			}
	}

	/**
	 * Format a byte as a String
	 *
	 * @param value
	 *            The byte to convert to String
	 * @return The Hex String of the byte
	 */
	public static  String toHex(byte value) {
		return toHex(new Byte(value), 1);
	}

	/**
	 * Format an Byte array as a String<br>
	 * Uses space as delimiter every 4 bytes
	 *
	 * @param bytes
	 *            The array to convert
	 * @return The Hex String described above
	 */
	public static  String toHex(byte[] bytes) {
		return toHex(bytes, 4, ' ');
	}

	/**
	 * Format an Byte array as a String<br>
	 * Uses space as delimiter every span bytes
	 *
	 * @param bytes
	 *            The array to convert
	 * @param span
	 *            The number of bytes before delimeter
	 * @return The Hex String described above
	 */
	public static  String toHex(byte[] bytes, int span) {
		return toHex(bytes, span, ' ');
	}

	/**
	 * Format an Byte array as a String<br>
	 * Uses delim character every span bytes
	 *
	 * @param bytes
	 *            The array to convert
	 * @param span
	 *            The number of bytes before delimeter
	 * @param delim
	 *            The delimiter between span bytes
	 * @return The Hex String described above
	 */
	public static  String toHex(byte[] bytes, int span, char delim) {
		// For example, 6 bytes with span 4 give "00112233 4455", and span 0 gives "001122334455".
		if ((bytes == null) || (bytes.length == 0))
			return EMPTY;
		if (span == 0)
			span = bytes.length;
		Formatter fmt = new Formatter();
		int i = 0;
		int size = bytes.length;
		if (span < size) {
			for (i = 0; i < size; i += span) {
				formatHex(fmt, bytes, i, span);
				if (i + span < size) {
					try {
						fmt.out().append(delim);
					} catch (IOException e) {
						log.log(Level.INFO, "",e );
					}
				}
			}
		}
		// When span < size, i is already at or past size here, so this call writes nothing. It
		// only formats anything when the whole array fits in one group with i = 0.
		formatHex(fmt, bytes, i, span);
		return fmt.toString();
	}

	/**
	 * Format a Integer as a String
	 *
	 * @param value
	 *            The Integer to convert to String
	 * @return The 4 Byte hex String of the integer
	 */
	public static  String toHex(int value) {
		return toHex(new Integer(value), 4);
	}

	/**
	 * Format a Long as a String
	 *
	 * @param value
	 *            The long to convert to String
	 * @return The 8 Byte hex String of the long
	 */
	public static  String toHex(long value) {
		return toHex(new Long(value), 8);
	}

	/**
	 * Format a Number as a String
	 *
	 * @param value
	 *            The Number to convert to String
	 * @param length
	 *            The length in bytes of the item, used for leading 0s
	 * @return The item as a Hex string
	 */
	public static String toHex(Number value, int length) {
		String formatstr = String.format("%%0%dX", length*2);
		// Formatter prints a negative Byte, Short, Integer or Long as its unsigned two's
		// complement of the same width. For example, (byte)-1 with length 1 gives "FF".
		return String.format(formatstr, value);
	}

	/**
	 * Format a Short as a String
	 *
	 * @param value
	 *            The short to convert to String
	 * @return The 2 Byte hex String of the short
	 */
	public static  String toHex(short value) {
		return toHex(new Short(value), 2);
	}

	/**
	 * Format an array as a multi line Hex dump in 32 byte blocks<br>
	 * Showing the address and the offset of each line<br>
	 * Using +0, +4, ..., +1C as column headers<br>
	 * The characters from the buffer
	 *
	 * @param bytes
	 *            The array to convert
	 * @param address
	 *            The address of the first byte
	 * @return The HexDump String
	 */
	public static  String toFullHexDump(byte[] bytes, MFAddress address) {
		String title = "Address  Offset   +0       +4       +8       +C       +10      +14      +18      +1C";
		int header = (title).length()+LF.length();

		int span = 32;
		StringBuilder chars;
		int length = bytes.length;
		try {
			chars = new StringBuilder(new String(bytes,0,length,"IBM1047"));
			for (int i=0; i<chars.length(); i++) {
				char ch = chars.charAt(i);
				if (ch<' ' || ch>'~') {
					chars.setCharAt(i, PLAINDOT);
				}
			}
		} catch (UnsupportedEncodingException e) {
			return "Bad EBCDIC Translation";
		}
		StringBuilder result = new StringBuilder(header
				+ (125 + LF.length()) * (bytes.length / span + 1));
		if(header > LF.length()) {
			result.append(title);
			result.append(LF);
		}
		String format = "%8s +%07X %-72s|%-32s|";
		for (int index=0; index<length; index+=span) {
			int remaining = length-index;
			int stride = Math.min(span, remaining);
			byte[] set = new byte[stride];
			int ix = index;
			for (int i=0; i<stride; i++) {
				set[i] = bytes[ix++];
			}
			String hex = toHex(set, 4, ' ');
			String line = String.format(format, address.getLowString(),
					index, hex, chars.substring(index, index+stride));
			result.append(line);
			result.append(LF);
			// The address moves on by a full 32 per line. Only the final line can be shorter.
			address = address.add(span);
		}
		if (result.length()>=LF.length())
			result.setLength(result.length()-LF.length());	// remove trailing CRLF
		return result.toString();
	}

	/**
	 * That is a multi line HexDump of a buffer<br>
	 * Using 32 as the number of characters per line<br>
	 * Unlimited number of lines<br>
	 * @param bytes
	 *            The array to convert
	 * @param title The title for the dump, null if no title required
	 * @return The HexDump String
	 */
	public static  String toHexDump(byte[] bytes, String title) {
		return toHexDump(bytes, title, 32, 0);
	}

	/**
	 * That is a multi line HexDump of a buffer<br>
	 * @param bytes
	 *            The array to convert
	 * @param title The title for the dump, null if no title required
	 * @param span The number of characters per line
	 * @param maxmsg If not 0 the maximum number of characters to display
	 * @return The HexDump String
	 */
	public static  String toHexDump(byte[] bytes, String title, int span, int maxmsg) {
		int header = title==null?0 : title.length()+LF.length();
		StringBuilder chars;
		int length = bytes.length;
		boolean truncated = false;
		// The span is rounded up to a multiple of 4, for example 30 → 32, so it always ends on a
		// whole hex group.
		span = ((span+3) / 4) * 4;
		if(maxmsg > 0){
			// This estimates the length of one line. With span 32 and a one-char separator it is
			// 8+32+72+1 = 113, so a maxmsg of 500 keeps 4 lines, or 128 bytes.
			int oneline = 8 + span + ((span/4)*9) + LF.length();
			int maxlines;
			if(oneline > maxmsg){
				maxlines = 1;
			}else{
				maxlines = maxmsg/oneline;
			}
			if(maxlines*span < bytes.length){
				truncated = true;
				bytes = Arrays.copyOfRange(bytes, 0, (maxlines*span));
				length = bytes.length;
			}
		}
		String format = String.format("+%%04X %%-%ds|%%-%ds|",span/4*9,span);

		try {
			chars = new StringBuilder(new String(bytes,0,length,"IBM1047"));
			for (int i=0; i<chars.length(); i++) {
				// Any decoded char outside ' '..'~' shows as the plain dot, whatever setDot chose.
				char ch = chars.charAt(i);
				if (ch<' ' || ch>'~') {
					chars.setCharAt(i, PLAINDOT);
				}
			}
		} catch (UnsupportedEncodingException e) {
			return "Bad EBCDIC Translation";
		}
		StringBuilder result = new StringBuilder(header
				+ (60 + LF.length()) * (bytes.length / span + 1));
		// An empty title gives header == LF.length(), so no title line is written.
		if(header > LF.length()) {
			result.append(title);
			result.append(LF);
		}
		int offset = 0;
		for (int index=0; index<length; index+=span) {
			offset=index;
			int remaining = length-index;
			int stride = Math.min(span, remaining);
			byte[] set = new byte[stride];
			int ix = index;
			for (int i=0; i<stride; i++) {
				set[i] = bytes[ix++];
			}
			String hex = toHex(set, 4, ' ');
			String line = String.format(format,
					offset, hex, chars.substring(index, index+stride));
			result.append(line);
			result.append(LF);
		}
		if(truncated){
			String message = String.format(	"Text truncated to %d characters%s",
					maxmsg,LF);
			result.append(message);
		}
		if (result.length()>=LF.length())
			result.setLength(result.length()-LF.length());	// remove trailing CRLF
		return result.toString();
	}

	/**
	 * Convert an array of bytes to a Hex String Block for output to Register<br>
	 * Use '_' for delimiter and pad HEX value to 8 bytes
	 *
	 * @param register
	 *            The array to convert
	 * @return The Hex String described above
	 */
	public static String toRegisterHex(byte[] register) {
		// The value is padded or trimmed to 8 bytes, keeping the low bytes. For example, {1,2}
		// gives "00000000_00000102".
		register = sizeBytes(register, 8);
		return toHex(register, 4, '_');
	}

	/**
	 * Parse Signed Byte Array to Number
	 *
	 * @param bytes
	 *            The binary data
	 * @return The binary data converted to a signed number as a text string
	 * @throws TTHexUtilException If the bytes cannot be converted
	 */
	public static  String toSigned(byte[] bytes) throws TTHexUtilException {
		try {
			// An empty array throws NumberFormatException here. In toUnSigned an empty array gives
			// "0".
			BigInteger value = new BigInteger(bytes);
			return value.toString();
		} catch (NumberFormatException e) {
			log.log(Level.INFO, "", e);
			throw new TTHexUtilException("Invalid conversion to signed integer");
		}
	}

	/**
	 * Set to use toXMLString or toXMLString2
	 */
	public static String toXMLString(byte[] bytes) {
		// The flag is read once at class load from a system property and is false unless that
		// property is "true".
		if(parse3270DS) {
			return toXMLString2(bytes);
		}

		// Trailing EBCDIC blanks and nulls are trimmed first, so the interior replacement below
		// never touches them.
		int length;
		for (length=bytes.length-1;
				length>=0 && (bytes[length]==0x40 || bytes[length]==0); length--) {
			//
		}
		length+=1;
		for (int ix=0; ix<length; ix++) {
			// This writes blanks into the caller's array itself, replacing each 0x00 and 0xFF byte
			// before the trimmed end.
			if (bytes[ix]==0 || bytes[ix]==-1) {
				bytes[ix]=0x40;
			}
		}
		try {
			return new String(bytes,0,length,"IBM1047");
		} catch (UnsupportedEncodingException e) {
			log.log(Level.WARNING, e.getClass().getSimpleName(),e);
		}
		return "";
	}

	/**
	 * Convert byte array to XML String
	 *
	 * @param bytes The byte array to convert
	 * @return The converted XML String
	 */
	public static String toXMLString2(byte[] bytes) {
		// Remove 3270 data stream format
		byte[] newBytes = new byte[bytes.length];
		// The output is prefilled with EBCDIC blanks, so any position skipped with newix++ and no
		// write decodes as a space.
		Arrays.fill(newBytes, (byte)0x40);
		byte item;
		int length;
		int ix, newix=0;
		int count;
		for (ix=0; ix<bytes.length; ix++) {
			item = bytes[ix];
			// Masking with 0xFF reads the byte as unsigned, so 0x80 to 0xFF count as text along
			// with 0x40 to 0x7F. Only bytes 0x00 to 0x3F reach the switch below.
			if ((item & 0xFF) > 0x3F) {
				newBytes[newix++]=item;
			} else if (item == 0x00) {
				newix++;
			} else {
				switch (item) {
				case 0x05:
				case 0x13:
					break;
				case 0x08:
					newBytes[newix++]=item;
					break;
				case 0x12:
					// Skips the two following bytes and keeps no output position for them.
					ix += 2;
					break;
				case 0x3C:
					ix += 3;
					break;
				// Skips one following byte and leaves a single blank in the output.
				case 0x1D:
					ix += 1;
					newix++;
					break;
				case 0x29:
					newix++;
					ix++;
					// The byte after the order is a count of byte pairs to skip. For example, a
					// count of 2 moves ix past 4 more bytes, and the loop's ix++ then steps past
					// the last one.
					count = bytes[ix];
					ix += count * 2;
					break;
				// Both orders skip two following bytes and leave a single blank in their place.
				case 0x11:
				case 0x28:
					ix += 2;
					newix++;
					break;
				case 0x2C:
					newix++;
					ix++;
					count = bytes[ix];
					ix += count * 2;
					break;
				default:
					// For any other order below 0x40, the order byte is dropped and the byte after
					// it is copied as text.
					ix += 1;
					newBytes[newix++] = bytes[ix];
					break;
				}
			}
		}

		// Only trailing blanks are trimmed. Blanks left by skipped positions inside the text stay.
		for (length=newix-1;
				length>=0 && newBytes[length]==0x40; length--) {
			//
		}
		length+=1;
		try {
			return new String(newBytes,0,length,"IBM1047");
		} catch (UnsupportedEncodingException e) {
			log.log(Level.WARNING, e.getClass().getSimpleName(),e);
		}
		return "";
	}

	/**
	 * Parse EBCDIC Bytes to String
	 *
	 * @param bytes
	 *            The input data
	 * @param fill If true Pad String with spaces
	 * @return The ASCII representation of bytes
	 */
	public static String toString(byte[] bytes, boolean fill) {
		return toString(bytes, fill, true);
	}

	/**
	 * Parse String to Number of Month
	 *
	 * @param month
	 * 			3 character month string (case sensitive)
	 * @return Month number from 0 (JAN) to 11 (DEC); or 0 if not valid month
	 */
	 public static int toMonthNumber(String month) {
		 try {
			 // Matching is case-sensitive. An unknown or null month gives 0, the same as "JAN".
			 MonthEnum monthEnum = MonthEnum.valueOf(month);
			 return monthEnum.ordinal();
		 } catch (Exception e) {
			 return 0;
		 }
	 }

	/**
	 * Parse EBCDIC Bytes to String for Display<br>
	 * Changes Non-displayable to the displayabe 'dot' character
	 * 
	 * @param bytes
	 *            The input data
	 * @param fill
	 *            If true Pad String with spaces
	 * @param displayonly
	 *            Only change for display
	 * @return
	 *            The ASCII representation of bytes with non-displayable changed
	 *            fill overrides displayonly
	 */
	public static String toString(byte[] bytes, boolean fill, boolean displayonly) {
		try {
			int length = bytes.length;
			if (!fill) {
				// Without fill, trailing EBCDIC blanks are dropped. An all-blank array gives an
				// empty string.
				for (length=bytes.length-1; (length>=0 && bytes[length]==0x40); length--){
					//
				}
				length++;
			}
			String ascii = new String(bytes, 0, length, "IBM1047");
			if (!displayonly)
				return ascii;
			// When every decoded character is in the displayable set, the text is returned
			// unchanged.
			boolean hasDots = !patternAllCharacters.matcher(ascii).matches();
			if (!hasDots)
				return ascii;
			StringBuilder array = new StringBuilder(ascii);
			for (int i=0; i<array.length(); i++) {
				// Indexing the text by byte position relies on IBM1047 giving exactly one char per
				// byte. The test bytes[i] > -1 excludes 0x80 to 0xFF, so only 0x00 to 0x3F become
				// the dot.
				if (bytes[i] > -1 && bytes[i] < 0x40) {
					array.setCharAt(i, dot);
				}
			}
			return array.toString();
		} catch (UnsupportedEncodingException e) {
			log.log(Level.INFO, "", e);
			return getErrorText(e);
		}
	}

	/**
	 * converts a Java string to change non-displayable characters<br>
	 * Used to put strings on the screen
	 * @param text The String to change
	 * @return The displayable readable string
	 */
	public static String toDisplay(String text) {
		if (text==null)
			return EMPTY;
		if (text.isEmpty()) {
			return text;
		}
		boolean hasDots = !patternAllCharacters.matcher(text).matches();
		if (!hasDots)
			return text;
		StringBuilder array = new StringBuilder(text);
		try {
			byte[] bytes = text.getBytes("IBM1047");
			for (int i=0; i<array.length(); i++) {
				if (bytes[i] > -1 && bytes[i] < 0x40) {
					// A null byte is shown as a space and any other control byte as the dot. The
					// index works because IBM1047 encodes each char as one byte.
					array.setCharAt(i, bytes[i]==0 ? ' ' : dot);
				}
			}
			return array.toString();
		} catch (UnsupportedEncodingException e) {
			log.log(Level.INFO, e.getClass().getSimpleName(), e);
		}
		return text;
	}

	/**
	 * Parse UnSigned Byte Array to Number
	 * @param bytes The binary data
	 * @return The data converted to a unsigned number as a text string
	 * @throws TTHexUtilException If the bytes cannot be converted
	 */
	public static String toUnSigned(byte[] bytes) throws TTHexUtilException {
		try {
			BigInteger value = new BigInteger(1, bytes);
			return value.toString();
		} catch (NumberFormatException e) {
			log.log(Level.INFO, "", e);
			throw new TTHexUtilException(
					"Invalid conversion to unsigned integer");
		}
	}

	/*
	 * Format a section of a byte array as Hex
	 *
	 * @param fmt
	 *            The Formatter to use
	 * @param bytes
	 *            The array to format
	 * @param offset
	 *            The offset in the array to start formatting
	 * @param length
	 *            The number of bytes to format<br>
	 *            If more bytes than that in the array, will stop at the end
	 *            of the array
	 */
	private static void formatHex(Formatter fmt, byte[] bytes, int offset, int length) {
		int end = offset + length;
		// The end is clamped to the array, so an offset at or past the end writes nothing.
		if (end > bytes.length)
			end = bytes.length;
		for (int i = offset; i < end; i++) {
			fmt.format("%02X", bytes[i]);
		}
	}

	/**
	 * Returns a Regular Expression Pattern string in the form [...]+
	 * matching the displayable EBCDIC characters (0x40 to 0xFF) as Unicode escapes
	 * @return Pattern string of displayable EBCDIC characters
	 */
	 public static String getMatchesCharacters() {
		 return matchescharacters;
	 }

	/**
	 * Returns a Regular Expression Pattern string in the form [...]+
	 * matching the displayable EBCDIC characters (0x40 to 0xFF) as Unicode escapes and the dot character
	 * @return Pattern string of displayable EBCDIC characters and the dot
	 */
	 public static String getMatchesAllCharacters() {
		 return matchesallcharacters;
	 }

	/**
	 * @param fancy If true use a fancy (utf-8) dot
	 * @return the dot if created
	 */
	 public static char setDot(boolean fancy) {
		 // This changes the filler for every later toString, toDisplay and StringtoBytes call.
		 dot = (fancy) ? FANCYDOT : PLAINDOT;
		 return dot;
	 }

	/**
	 * @return the dot
	 */
	public static char getDot() {
		return dot;
	}
}
