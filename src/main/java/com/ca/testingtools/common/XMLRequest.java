package com.ca.testingtools.common;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.ProcessingInstruction;
import org.xml.sax.InputSource;

/**
 * This is request or reply class used in the testing
 * tools communication between the server and its client
 * tools. The request or reply xml data structure is as follows:
 * <dl>
 * <dt><code>&lt;service attributes ... service node method and attrib</code></dt>
 * <dt><code>&lt;command attributes ... command node method and attrib</code></dt>
 * <dd>method specific elements...</dd>
 * <dt><code>&lt;/command&gt;</code></dt>
 * <dt><code>&lt;/service&gt;</code></dt>
 * </dl>
 * The initial implementation assumes only one method will be specified
 * for each server invocation.
 */
public class XMLRequest extends XMLDocument implements XMLConstants, IXMLRequest
{
	/**
	 * Descriptive only; no code in the shown files reads this field.
	 */
	static final String cacopyright = "Copyright (c) 2017 Example Corp";
	/**
	 * This is the serial version ID used in the serialization process.
	 */
	private static final long serialVersionUID = 2810758043776215041L;

	/**
	 * Written into the processing instruction by newDocument, so every document built here carries
	 * this version string.
	 */
	static public final String VERSION = "1.0.2";

	public static final String FILECONTENTYPE = "filecontentype";
	public static final String FILENAME = "filename";
	public static final String FILEKEEP = "filekeep";
	public static final String NOAUTOLOG = "noautolog";
	public static final String LOCALFILENAME = "localfilename";

	/**
	 * Defaults the service name to "File" when no service is given.
	 */
	public XMLRequest()

	{
		this("File");
	}

	/**
	 * Build a request from an XML input stream.
	 *
	 * @param stream the stream holding the XML
	 */
	public XMLRequest(InputStream stream)
	throws TTException
	{
		// Chains to the default constructor first so a document and "File" service exist before
		// the stream is parsed.
		this();

		InputSource input = new InputSource(stream);

		buildXML(input, "Input Stream");
	}

	/**
	 * Build an empty request for the given service.
	 *
	 * @param service the service name
	 */
	public XMLRequest(String service)
	{
        // The document may already be present (for example after parsing), in which case the
        // existing tree is kept and only a missing service node is added.
        if(document == null)
          super.newDocument();

		setService(service);
		// Always resets the status to level 0, sets a fresh timestamp and drops any msg, reason or
		// errnumber attributes.
		setStatus(0, "");
	}

	public Element addAttachedfile(String localfilename, String filename, String contentType)
	{
		return addAttachedfile(localfilename, filename, contentType,false);
	}

	/**
	 * Appends an attachment child under the current command; getCommand must not return null here,
	 * so a service with a command is needed first.
	 */
	public Element addAttachedfile(String localfilename, String filename, String contentType, boolean keepfile)
	{
		assert localfilename != null : "Missing localfilename value";
		assert contentType != null : "Missing contentType value";

		Element commandElement = getCommand();
		Element attachment = createElement("attachment");

		attachment.setAttribute(XMLRequest.LOCALFILENAME, localfilename);
		if (null != filename)
		{
			attachment.setAttribute(XMLRequest.FILENAME, filename);
		}

		attachment.setAttribute(XMLRequest.FILECONTENTYPE, contentType);
		// Stored as the text "true" or "false" so getFileKeep can read it back with
		// Boolean.parseBoolean.
		attachment.setAttribute(XMLRequest.FILEKEEP, Boolean.toString(keepfile));
		commandElement.appendChild(attachment);
		return attachment;
	}

    public Element buildLog(String logname, ArrayList<String> output)
    {
    	return buildLog(logname,output,getCommand());
    }

    /**
     * This method is used to set the name
     * attribute and contents of an autolog readable log as a child of the
     * parent element.
     * <p>
     * An autolog will contain a list of line elements, each line element
     * will contain a string value attributes. The format of the autolog
     * may be as follows:<br>
     * <dl>
     * <dt>example of an autolog</dt>
     * <dd>&lt;log name="log id string"&gt;<br>
     * 	&lt;line text="log line text 1"/&gt;<br>
     *  &lt;line text="log line text 2"/&gt;<br>
     *  ...&lt;line text="next log line"/&gt;<br>
     *  &lt;/log&gt;
     * </dl>
     *
     * @param logname - the name (id) of the log
     * @param content - the log contents
     * @param parentElement - the element that the &lt;log&gt; will be
     *                      the child.
     *
     * @return The &lt;log&gt; element that was created, or null if content is empty
     */
    public Element buildLog(String logname, ArrayList<String> content, Element parentElement)
	{
		// Returns null without touching the parent when content is empty, so callers must allow
		// for a null result.
		Element logElement;
		Element lineElement;

		// got to have something to output.
		if (content.size() == 0)
			return null;

		logElement = createElement("log");
		logElement.setAttribute("name",logname);
		parentElement.appendChild(logElement);

		for (String item : content) {
			lineElement = createElement("line");
			// String.valueOf turns a null list entry into the text "null" rather than failing.
			String value = String.valueOf(item);
			encodeAttribute(lineElement, value, "text");
			logElement.appendChild(lineElement);
		}

		return logElement;
	}

    /**
     * Removes both the attribute copies that setAttached puts on the command and every attachment
     * child element.
     */
    public void clearAttached()
    {
    	Element commandElement = getCommand();

    	commandElement.removeAttribute("attachment");
		commandElement.removeAttribute(LOCALFILENAME);
		commandElement.removeAttribute(FILENAME);
		commandElement.removeAttribute(FILECONTENTYPE);
		// the list is live, so remove from the end
		NodeList list = commandElement.getElementsByTagName("attachment");
		// The list is walked backwards because removing items shrinks a live NodeList; walking
		// forwards would skip every other entry.
		for(int ix = list.getLength() - 1; ix >= 0; ix--)
		{
			commandElement.removeChild(list.item(ix));
		}
    }

    /**
     * @return the first attached file or null if none.
     */
    public File getAttachedFile()
    {
    	NodeList list = this.getAttachedFiles();
    	if(list.getLength() > 0)
    	{
    		File file = null;
    		Element fileitem = (Element)list.item(0);
    		String filename = fileitem.getAttribute(LOCALFILENAME);
    		if(!filename.isEmpty())
    		{
    			file = new File(filename);
    			if(!file.isFile())
    				file = null;
    		}
    		return file;
    	}
    	return null;
    }
    
    /**
     * Reads keep only from the first attachment; with no attachment it gives false.
     */
    public boolean getFileKeep()
    {
    	NodeList list = this.getAttachedFiles();
    	if(list.getLength() > 0)
    	{
    		Element fileitem = (Element)list.item(0);
    		String filekeep = fileitem.getAttribute(FILEKEEP);
    		return Boolean.parseBoolean(filekeep);
    	} else {
    		return false;
    	}
    }
    
    public boolean hasAttachedFile()
    {
    	return getAttachedFiles().getLength() > 0;
    }
    
    /**
     * Throws if no command is present, because getCommand returns null in that case.
     */
    public NodeList getAttachedFiles()
    {
    	return getCommand().getElementsByTagName("attachment");
    }

    /**
     * Retrieve the command Element for this service
     *
     * @return the current command element or null if none.
     */
    public Element getCommand()
    {
        Element service = getService();
        if(service != null)
            return (Element)service.getFirstChild();
        else
            return null;
    }

    /**
     * Retrieve the current command name for this service
     * @return the command name or null if none.
     */
    public String getCommandName()
    {
    	Element command = getCommand();
    	if (command == null)
    		return null;
    	else
    		return command.getTagName();
    }

    /**
     * This method is used to retrieve the current document.
     *
     * @return The current XML Document being used.
     */
    protected Document getDocument()
    {
        return document;
    }

    /**
     * get the error level of the reply message
     *
     * @return error level, or 0 if it is not numeric.
     */
	public int getErrorLevel() {
		// A missing or non-numeric errorlevel gives 0, the same value as success.
		int level = 0;
		try {
			level = Integer.parseInt(getStatus().getAttribute("errorlevel"));
		}
		catch (NumberFormatException e) {
			level = 0;
		}
		return level;
	}

	/**
	 * get the error message associated with a failed request.
	 *
	 * @return error Message or empty string.
	 */
	public String getErrorMessage() {
		return HexUtil.toDisplay(decodeAttribute(getStatus(), "msg"));
	}

	/**
	 * get the error number associated with a failed request.
	 *
	 * @return error number or empty string.
	 */
	public String getErrorNumber() {
		return getStatus().getAttribute("errnumber");
	}
	
    /**
     * Retrieve the current first member element for this service.
     *
     * @return The first member element for this command or null
     * if no members
     */
    public Element getFirstMember()
    {
        // Returns null when the command has no member children.
        Element first = null;
        NodeList members = getMembers();

        if (members != null && members.getLength() > 0)
            first = (Element)members.item(0);

        return first;
    }

    public NodeList getLogs(Element parent)
    {
    	// A null parent searches the whole tree from the root.
    	if(parent == null)
    		parent = getRoot();
    	return parent.getElementsByTagName("log");
    }

    /**
     * Retrieve list of members (children) of the current command.
     *
     * @return The NodeList of command members
     */
    public NodeList getMembers()
    {
        // getElementsByTagName searches all descendants, so members nested deeper than one level
        // are counted as well.
        return getCommand().getElementsByTagName("member");
    }

    /**
     * get the reason code associated with a failed request or an
     * empty string
     *
     * @return reason code string or empty string
     */
    public String getReasonCode()
    {

    	return HexUtil.toDisplay(decodeAttribute(getStatus(),"reason"));
    }

    /**
     * Retrieve the current service element associated with this
     * object.
     *
     * @return The current service for this xml reply or request.<br>
     * if no service has been set the root element is returned.
     */
    protected Element getService()
    {
        Element element;
        // Falls back to the root itself when its first child is not an element, so in that case
        // service and status are the same element.
        Node node = this.root.getFirstChild();
        if (node != null && node instanceof Element) {
            element = (Element) node;
        } else {
        	element = this.root;
        }
     return element;

    }

    /**
     * Retrieve the status element associated with this
     * object.
     *
     * @return The current status for this xml reply or request.
     */
    public Element getStatus()
    {
        return this.root;
    }

    /**
     * Retrieve the timeStamp
     * @return the TimeStamp as a Calendar
     *
     */
    public Calendar getTimeStamp()
    {
    	// Parses the "time" attribute that setStatus writes.
    	return HexUtil.TimeStamp(getStatus().getAttribute("time"));
    }

    /**
     * Each line of the stack trace becomes one line entry in a log named "Stack Trace" under the
     * current command.
     */
    public void logException(Throwable exception)
	{
		StringWriter string = new StringWriter();
		PrintWriter stack = new PrintWriter(string);
		exception.printStackTrace(stack);
		String line;
		ArrayList<String> messages = new ArrayList<String>();

		BufferedReader reader = new BufferedReader(new StringReader(string.toString()));
		try {
			for(line = reader.readLine();line != null;line = reader.readLine())
			{
				messages.add(line);
			}
		} catch (IOException e) {}
		this.buildLog("Stack Trace",messages);
	}

	public List<String> logtoList(Element logElement)
	{
		NodeList lines = logElement.getElementsByTagName("line");
		int linesize = lines.getLength();
		// The extra slot holds the header line that is added when there is at least one line.
		List<String> list =  new ArrayList<String>(linesize + 1);

		// The "Log Name" header is added only when there are lines, so an empty log gives an empty
		// list.
		if (linesize > 0) {
			String name = logElement.getAttribute("name");
			String line = String.format("Log Name:%s contents:",name);
			list.add(line);
		}
		for (int lineix = 0; lineix < linesize; lineix++) {
			String text = HexUtil.toDisplay(decodeAttribute((Element) lines
					.item(lineix),"text"));
			list.add(text);
		}
		return list;
	}

	public String logtoString(Element logElement)
	{
		List<String> lines = logtoList(logElement);
		int linesize = lines.size();
		// got to have something to output.
		if (linesize == 0)
			return "";
		// Sized for an estimate of 132 characters per line; the builder still grows if lines are
		// longer.
		StringBuilder lineString = new StringBuilder(linesize * 132);
		for (String text : lines) {
			lineString.append(text);
			lineString.append(HexUtil.LF);
		}
		// Drops the trailing line feed, so for N lines the result has N-1 separators. For example,
		// with lines "a" and "b" the result is "a", LF, "b".
		lineString.setLength(lineString.length()
				- HexUtil.LF.length());
		return lineString.toString();
	}

    /**
     * Create/Reset the XML Document being used.
     */
    @Override
    protected void newDocument()
    {
    	super.newDocument();
    	// The processing instruction is added before setRoot, so it comes before the root element
    	// in the document.
    	ProcessingInstruction inst = document.createProcessingInstruction("CA_TestingTools","Version=" +VERSION);
    	document.appendChild(inst);
    	setRoot();
        document.getDocumentElement().normalize();
    }

    public Element newMember(String name)
    {
    	Element member = this.createElement("member");

    	setName(member, name);
    	return  (Element)this.getCommand().appendChild(member);

    }
    
	public Element setAttached(String localfilename, String filename, String contentType)
	{
		return setAttached(localfilename, filename, contentType,false);
	}

    public Element setAttached(String localfilename, String filename, String contentType, boolean keepfile)
    {
    	// Clears the existing attachments first, so after this call exactly one attachment is
    	// present.
    	clearAttached();

    	Element commandElement = getCommand();

		commandElement.setAttribute(LOCALFILENAME,localfilename);
		// FILENAME is set even if it is null, unlike in addAttachedfile.
		commandElement.setAttribute(FILENAME,filename);

    	return addAttachedfile(localfilename, filename, contentType,keepfile);
    }

    /**
     * Set the command for this service.
     *
     * This will remove any current command and creates an
     * empty command element. This will over writing any
     * command element returned in the reply message.
     *
     * @param cmd the command name
     * @return The new command element
     */
    public Element setCommand(String cmd)
    {

        Element service = getService();
        Element command = getCommand();
        // Only the first child is removed, so any other children of the service are kept.
        if(command != null)
            service.removeChild(getCommand());

         // The command name is recorded twice: as the cmd attribute and as the tag name of the new
         // child.
         service.setAttribute("cmd",cmd);
         command = document.createElement(cmd);
        return (Element)service.appendChild(command);
    }

    /**
     * Set the root element to the first element of the document,
     * creating a request element if there is none, and make sure
     * the errorlevel attribute is present.
     */
	 @Override
	 protected void setRoot()
	 {
		// The loop skips the processing instruction and any other non-element nodes and takes the
		// first element as the root.
		NodeList list = document.getChildNodes();
		int size = list.getLength();
		for(int index=0; index < size; index++)
		{
			Node node = list.item(index);
			if(node instanceof Element) {
				root = (Element)node;
				break;
			}
		}
		// If the document has no element, a "request" element is created and becomes the root.
		if(root == null) {
	        Element child = document.createElement("request");//just starting name
	        root = (Element)document.appendChild(child);
		}
		
		removeEmptyTextNodes(root);
	    // make well formed on attribute errorlevel
		String value = root.getAttribute("errorlevel");
		// Ensures errorlevel is always present, so getErrorLevel reads "0" rather than an empty
		// value.
		if(value.isEmpty())
			root.setAttribute("errorlevel", "0");
	}

	/**
	 * If the service node is not initialised, create it.
	 *
	 * @param service The service name used for a new service node
	 *
	 * @return The service node
	 */
    protected Element setService(String service)
    {
        // Called for its effect, possibly setting up root; the result is not used.
        getRoot();
        // If the root's first child is not an element this cast throws.
        Element servicenode = (Element)root.getFirstChild();
        // An existing service node is kept and the service argument is ignored.
        if (servicenode == null) {
            servicenode = document.createElement(service);
            servicenode = (Element)root.appendChild(servicenode);
        }
        return servicenode;
    }



    public Element setStatus(int errorlevel,String errorMessage)
    {
    	return setStatus(errorlevel,errorMessage,null);
    }

    public Element setStatus(int errorlevel,String errorMessage,String reasonCode)
    {
    	return setStatus(errorlevel,errorMessage,reasonCode,null);
    }
    
	public Element setStatus(int errorlevel, String errorMessage, String reasonCode, String ErrorNumber) {
        Element status = getStatus();
        
        status.setAttribute("errorlevel",Integer.toString(errorlevel));
        
        if (errorMessage != null && !errorMessage.isEmpty())
            encodeAttribute(status,errorMessage,"msg");
        else
            status.removeAttribute("msg");
        // Timestamp is in GMT, independent of the local time zone.
        Calendar ts = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        // Forces the Calendar fields to be computed before the timestamp is formatted.
        ts.getTime();
        status.setAttribute("time",  HexUtil.TimeStampString(ts));
        
        if (reasonCode != null && !reasonCode.isEmpty())
        {
            encodeAttribute(status,reasonCode,"reason");
        } else {
        	status.removeAttribute("reason");
        }
        
        if(ErrorNumber != null && !ErrorNumber.isEmpty())
        {
        	status.setAttribute("errnumber",ErrorNumber);
        }else {
        	status.removeAttribute("errnumber");
        }
        
		return status;
	}

}
