package com.ca.testingtools.common;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.w3c.dom.Element;

/**
 * Static accessors for attributes of request and response elements. Element handling comes from
 * XMLRequest and XMLDocument.
 */
public class XMLFile extends XMLRequest  {

	final static String cacopyright = "Copyright (c) 2017 Example Corp";

	// Class methods, static data, static methods, static initializer

	/**
	 * Sets a day attribute in this element to represent a CMS
	 * date and stores it with a single attribute day gt_m_jul.
	 * 
	 * @param cmstime the CMS date time data to be encoded
	 */

	public static void setDay(Element element, int cmstime)
	{
		// The int is stored in decimal, for example 17065 becomes "17065"; getDay reads it back.
		element.setAttribute(DAY, Integer.toString(cmstime));
	}



	/**
	 * Stores the time portion of a CMS date format in 
	 * attribute gt_m_tim.
	 * 
	 * @param cmstim the CMS formatted date to assign
	 * 
	 */

	public static void settime(Element element, int cmstim)
	{

		element.setAttribute(TOD, Integer.toString(cmstim));
	}

	/**
	 * Returns the address string (display form) 
	 * 
	 * @param element the XML element containing the attribute
	 * 
	 * @return the address string
	 */

	public static String getAddr(Element element)
	{
		// Returns "" when the attribute is missing; setAddr stores the address as decimal text.
		return element.getAttribute(ObjAddr);
	}

	public static String getCmsg(Element element)
	{
		return element.getAttribute(CICSmsg);
	}

	/**
	 * Returns day attribute of XMLFile element 
	 * as a CMS date, or 0 if missing or not numeric. 
	 *  
	 * @param element the XML element containing the attribute
	 * 
	 * @return int CMS date equivalent YDDD  
	 */

	public static int getDay(Element element)
	{
		String day = element.getAttribute(DAY);
		int days = 0;

		// The empty check avoids the exception for a missing attribute. Non-numeric text also
		// gives 0.
		if(day != null && day.length() > 0)
		{
			try
			{
				days = Integer.parseInt(day);
			}
			catch(NumberFormatException nfe)
			{
			}

		}
		return days;	
	}

	public static String getDisaObj(Element element)
	{
		return element.getAttribute(DISAOBJ);
	}

	public static String getDispObj(Element element)
	{
		return element.getAttribute(DISPOBJ);

	}

	public static String getDmpObj(Element element)
	{
		return element.getAttribute(DUMPOBJ);
	}

	public static String getDsn(Element element)
	{
		return element.getAttribute(DSN);
	}

	public static String getEnqu(Element element)
	{
		return element.getAttribute(ENQU);
	
	}

	public static String getEqObj(Element element)
	{
		return element.getAttribute(EQTOBJ);
	}

	public static String getEqVal(Element element)
	{
		return element.getAttribute(EQTVAL);
	}

	public static String getFndObj(Element element)
	{
		return element.getAttribute(FINDOBJ);
	}

	/** 
	 * Returns label file name attribute of XMLFile element 
	 *  
	 * @param element the XML element containing the attribute
	 * 
	 * @return String the file name
	 */

	public static String getLabelFileName(Element element)
	{
		return element.getAttribute(LABEL_FILE_NAME);
	}

	/** 
	 * Returns object name attribute 
	 *  
	 * @param element the XML element containing the attribute
	 * 
	 * @return String the object name
	 */

	public static String getObject(Element element)
	{
		return element.getAttribute(OBJECT);
	}
	/** 
	 * Returns the number of records in the file
	 * 
	 * @param element the XML element containing the attribute
	 * 
	 * @return int the count of records
	 */
	public static int getRecordCount(Element element)
	{
		String count = element.getAttribute(RECORD_COUNT);
		int icount = 0;

		try
		{
			// Parsed as decimal only, unlike getInt. Any failure, including a missing attribute,
			// gives 0.
			icount = Integer.parseInt(count);
		}
		catch(Exception e)
		{
		}

		return icount;
	}

	/** 
	 * Returns session ID attribute of XMLFile element 
	 *  
	 * @param element the XML element containing the attribute
	 * 
	 * @return String the session id
	 */

	public static String getSessionID(Element element)
	{
		return element.getAttribute(SESSION);
	}

	/** 
	 * Returns listing file name attribute of XMLFile element 
	 *  
	 * @param element the XML element containing the attribute
	 * 
	 * @return String the file name
	 */

	public static String getSourceFileName(Element element)
	{
		return element.getAttribute(LISTING_FILE_NAME);
	}

	/** 
	 * Returns record string attribute of XMLFile element,
	 * decoded from its URL encoding.
	 * 
	 * @param element the XML element containing the attribute
	 * 
	 * @return String the content string 
	 */
	public static String getStr(Element element)
	{
		// Must use the same attribute name as setStr, which is also the decodeAttribute default.
		return decodeAttribute(element, "recstring");
	}

	/**
	 * Gets the time attribute from the specified element
	 * and interprets it as a CMS format date.  
	 * 
	 * @param element the XML element containing the attribute
	 *
	 * @return int the CMS format date 
	 */

	public static int getTime(Element element)
	{

		String tod = element.getAttribute(TOD);
		int itod = 0;

		if(tod != null && tod.length() > 0)
		{
			try
			{
				itod = Integer.parseInt(tod);
			}
			catch(NumberFormatException nfe)
			{
			}
		}
		return itod;
	}

	/**
	 * Returns a Calendar object representing the value of the
	 * timestamp attribute from the input Element. See
	 * HexUtil.TimeStamp() for description of the timestamp format
	 * 
	 * @param element containing the timestamp value
	 * 
	 * @return Calendar object representing timestamp value
	 */

	public static Calendar getTimeStamp(Element element)
	{
		// Passes "" when the attribute is missing; the result then depends on HexUtil.TimeStamp.
		return HexUtil.TimeStamp(element.getAttribute(TIMESTAMP));
	}

	/**
	 * Retrieves and returns value of the time (timestamp) attribute
	 * from the specified element. Does not interpret the string in
	 * any way.
	 * 
	 * @param element containing desired timestamp attribute
	 * 
	 * @return String containing unaltered timestamp attribute value
	 */

	public static String getTimeString(Element element)
	{
		return element.getAttribute(TIMESTAMP);
	}

	/** 
	 * Returns variable file name attribute of XMLFile element 
	 *  
	 * @param element the XML element containing the attribute
	 * 
	 * @return String the file name
	 */


	public static String getVarialbeFileName(Element element)
	{
		return element.getAttribute(VARIABLE_FILE_NAME);
	}

	/** 
	 * Puts memory address attribute in  XMLFile element 
	 *  
	 * @param element the XML element containing the attribute
	 * @param addr the base address of the memory blob containing the string.
	 */

	public static void setAddr(Element element, long addr)
	{
		// Decimal text, so a negative long keeps its '-' sign.
		element.setAttribute(ObjAddr,String.valueOf(addr));
	}

	public static void setCmsg(Element element, String cms)
	{
		// The setters that call trim throw NullPointerException on a null value, unlike the
		// file-name setters.
		element.setAttribute(CICSmsg,cms.trim());
	}

	/** 
	 * Set disabled object value attribute 
	 *  
	 * @param element the XML element containing the attribute
	 * @param disaObj the name of the object disabled
	 */

	public static void setDisaObj(Element element, String disaObj)
	{
		element.setAttribute(DISAOBJ, disaObj.trim());
	}

	/** 
	 * Set dispatched object value attribute 
	 *  
	 * @param element the XML element containing the attribute
	 * @param dispObj the name of the object dispatched
	 */

	public static void setDispObj(Element element, String dispObj)
	{
		element.setAttribute(DISPOBJ, dispObj.trim());
	}

	/** 
	 * Set dump object value attribute 
	 *  
	 * @param element the XML element containing the attribute
	 * @param dmpObj the name of the dump object
	 */

	public static void setDmpObj(Element element, String dmpObj)
	{
		element.setAttribute(DUMPOBJ, dmpObj.trim());
	}

	/** 
	 * Sets DSN value attribute of XMLFile element 
	 *  
	 * @param element the XML element containing the attribute
	 * @param dsn the fully qualified dsn
	 */

	public static void setDsn(Element element, String dsn)
	{
		element.setAttribute(DSN, dsn.trim());
	}

	/** 
	 * Sets enqueue value attribute of XMLFile element 
	 *  
	 * @param element the XML element containing the attribute
	 * @param enQu the name to set
	 */
	public static void setEnq(Element element, String enQu)
	{
		element.setAttribute(ENQU, enQu.trim());
	}

	/** 
	 * Set object value of extract time equate
	 *  
	 * @param element the XML element containing the attribute
	 * @param eqtObj the name of the EQU based symbol 
	 *  
	 */

	public static void setEqObj(Element element, String eqtObj)
	{
		element.setAttribute(EQTOBJ, eqtObj.trim());
	}
	/** 
	 * Set value of extract time equate
	 *  
	 * @param element the XML element containing the attribute
	 * @param eqtVal the value of the EQU based symbol 
	 *  
	 */

	public static void setEqVal(Element element, String eqtVal)
	{
		element.setAttribute(EQTVAL, eqtVal.trim());
	}
	/**
	 * Sets the attribute of the element for the finding
	 * object. 
	 * 
	 * @param element the XML element containing the attribute
	 * @param fndObj the String containing the value to set
	 *  
	 */

	public static void setFndObj(Element element, String fndObj)
	{
		element.setAttribute(FINDOBJ, fndObj.trim());
	}

	/** 
	 * Sets label file name attribute of XMLFile element 
	 *  
	 * @param element the XML element containing label_file_name attribute
	 * @param labels the name of the label file
	 */

	public static void setLabelFileName(Element element, String labels)
	{
		// Null or empty removes the attribute, so a reader then sees "" rather than a stale name.
		if(labels == null || labels.length() < 1)
		{
			element.removeAttribute(LABEL_FILE_NAME);
		}
		else
		{
			element.setAttribute(LABEL_FILE_NAME, labels);
		}

	}

	public static void setObj(Element element, String object )
	{
		// Stored untrimmed, unlike most other setters.
		element.setAttribute(OBJECT, object);
	}

	/** 
	 * Sets password attribute value in 
	 * the XML request. The password is stored in the
	 * XML in raw (cleartext) form. 
	 *  
	 * @param element the XML element containing the attribute
	 * @param pwrd the cleartext password
	 */

	public static void setPwrd(Element element, String pwrd)
	{
		// Surrounding blanks are trimmed, so a password with leading or trailing spaces changes.
		element.setAttribute(PASSWORD, pwrd.trim());
	}

	/** 
	 * Sets the number of records in file.
	 * 
	 * @param element the XML element containing the attribute
	 * @param count the number of records  
	 */

	public static void setRecordCount(Element element, int count)
	{

		element.setAttribute(RECORD_COUNT, Integer.toString(count));
	}

	/** 
	 * Sets session ID value attribute 
	 *  
	 * @param element the XML element containing the attribute
	 * @param uuid the universal unique identifier object
	 */

	public static void setSessionID(Element element, String uuid)
	{
		element.setAttribute(SESSION, uuid);
	}

	/** 
	 * Sets listing file name attribute of XMLFile element 
	 *  
	 * @param element the XML element containing the attribute
	 * @param name the name to set
	 */

	public static void setSourceFileName(Element element, String name)
	{
		if(name == null || name.length() < 1)
		{
			element.removeAttribute(LISTING_FILE_NAME);
		}
		else
		{
			element.setAttribute(LISTING_FILE_NAME, name);
		}

	}

	/** 
	 * Stores record content in the XML response.
	 * The method attempts to encode the data in accordance
	 * with the URL encoding algorithm, i.e. UTF-8 transcoding
	 * with % and 2 hex digits representing byte values outside
	 * of A-Za-z0-9._-* and SPACE; plus signs become %2B 
	 * 
	 *  
	 * @param element the XML element containing the attribute
	 * @param record the decoded UTF-8 record string
	 */

	public static void setStr(Element element, String record)
	{
		// Trailing blanks in record are lost; see encodeAttribute.
		encodeAttribute(element, record, "recstring");
	}

	/**
	 * Set time stamp value attribute
	 * 
	 * @param element the XML element containing the attribute
	 * @param time the Calendar containing the time, or null for now
	 */

	public static void setTimeStamp(Element element, Calendar time)
	{
		String date;

		synchronized(df)
		{
			if(time != null)
			{
				// The date is formatted in GMT with FULL_TIME_FORMAT, regardless of the Calendar's own
				// zone.
				date = df.format(time.getTime());
			}
			else
			{
				date = df.format(new Date());
			}
		}

		element.setAttribute(TIMESTAMP, date);

	}

	/** 
	 * Sets user Id attribute of XMLFile element 
	 *  
	 * @param element the XML element containing the attribute
	 * @param usrid the user id
	 */

	public static void setUsr(Element element, String usrid)
	{
		element.setAttribute(USERID, usrid.trim());
	}

	/** 
	 * Sets variable file name attribute of XMLFile element 
	 *  
	 * @param element the XML element containing the attribute
	 * @param variables the name to set
	 */

	public static void setVariableFileName(Element element, String variables )
	{
		if(variables == null ||variables.length() < 1)
		{
			element.removeAttribute(VARIABLE_FILE_NAME);
		}
		else
		{
			element.setAttribute(VARIABLE_FILE_NAME, variables);
		}

	}


	/**
	 * Sets the CICS Token into the XMLFile 
	 * 
	 * @param element the element to be set
	 * @param tokenBytes the token value in binary (raw byte) form
	 */
	public static void setCICSToken(Element element, byte[] tokenBytes)
	{
		// The bytes are stored as hex text, and getCICSTokenAsBytes converts them back.
		setCICSToken(element, HexUtil.toHex(tokenBytes, 0,' ' ));
	}

	/**
	 * Sets the CICS Token into the XMLFile 
	 * 
	 * @param element the element to be set
	 * @param token the token value in string
	 */
	public static void setCICSToken(Element element, String token)
	{
		element.setAttribute(CICS_TOKEN, token.trim()); 
	}

	/**
	 * Retrieves the CICS token from the XMLFile element as bytes
	 * 
	 * @param element the element to be read
	 * @return  token the token value byte array
	 */
	public static byte[] getCICSTokenAsBytes(Element element)
	{
		// A missing attribute passes "" to HexUtil.HextoBytes.
		return HexUtil.HextoBytes(getCICSToken(element));
	}

	/**
	 * Retrieves the CICS Token from the XMLFile element
	 * 
	 * @param element the element to be read
	 * @return token the token value in string
	 */
	public static String getCICSToken(Element element)
	{
		return element.getAttribute(CICS_TOKEN);
	}
	
	// Instance fields and methods



	/**
	 * Date format used for timestamp attributes, in GMT
	 */

	protected static final SimpleDateFormat df = new SimpleDateFormat(FULL_TIME_FORMAT);

	static 
	{
		// The static initializer makes every timestamp written through df use GMT. The one shared
		// instance is used by all callers, each holding its lock.
		df.setTimeZone(TimeZone.getTimeZone("GMT"));
	}


	/**
	 * Create an empty XML Request document
	 * 
	 */

	public XMLFile()
	{
		super();
	}

	// Serializable methods

	private static final long serialVersionUID = -4150893290700971194L;

}
