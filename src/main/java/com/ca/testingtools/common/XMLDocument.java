package com.ca.testingtools.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Serializable;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * DOM document wrapper, plus static helpers that read and write attributes on any Element.
 */
public class XMLDocument implements Serializable {

	// Constants

	final static String cacopyright = "Copyright (c) 2017 Example Corp";

	// Class methods, static data and static methods

	protected static final boolean optimizeEncode = Boolean.getBoolean(
			"com.ca.testingtools.common.XMLFile.encodeoptimize");

	/*
	 * Decode attribute value - assumes that the surrogate name is "recstring" (legacy
	 * naming for XMLFile). If the input string contains no URL special characters, 
	 * the value is left as is, otherwise the input is decoded as a URL-encoded string (i.e.
	 * UTF-8 characters escaped with % followed by two hex digits. Space characters
	 * are encoded as +. See documentation for java.net.URLEncoder for details.
	 * 
	 * This method is intended to pair with encodeAttribute().
	 * 
	 * @param element the XML element containing the attribute
	 * @param name the name of the attribute
	 * 
	 * @return String the decoded attribute value
	 */

	public static String decodeAttribute(Element element, String name)
	{
		// A null name means the "recstring" attribute, the same default that encodeAttribute uses.
		String value = element.getAttribute((name == null) ? "recstring" :  name);

		// A value with no '%' is returned as is only when the optimization is on. When it is off,
		// a '+' is still decoded to a space.
		if(optimizeEncode && (value != null) && (value.indexOf('%') == -1))
		{
			return value;
		}

		// URLDecoder.decode(String) uses the platform default charset.
		return URLDecoder.decode(value);
	}

	/*
	 * Encode attribute value - assumes that the surrogate name is "recstring" (legacy
	 * naming for XMLFile). If the input string contains no URL special characters, 
	 * the value is left as is, otherwise the input is stored as a URL-encoded string (i.e.
	 * UTF-8 characters escaped with % followed by two hex digits. Space characters
	 * are encoded as +. See documentation for java.net.URLEncoder for details.
	 * 
	 * This method is intended to pair with decodeAttribute().
	 * 
	 * @param element the XML element to contain the attribute
	 * @param value the String value of the attribute
	 * @param name the name of the attribute
	 * 
	 */
	
	public static void encodeAttribute(Element element, String value, String name)
	{
		// Null is stored as an empty attribute rather than left out, so a later read returns "".
		if(value == null)
		{
			value = "";
		}
		else
		{
			// Trailing padding is dropped before encoding, so stored values never keep it.
			value = HexUtil.rightTrim(value);
		}

		// For example "a b" becomes "a+b" and "a+b" becomes "a%2Bb".
		String s = URLEncoder.encode(value);

		// If encoding added no '%', the raw text is stored. "a b" is stored as "a b", and
		// decodeAttribute returns it unchanged because it has no '%'. Both sides must use the same
		// system property for this to round-trip.
		if(optimizeEncode && (s.indexOf('%') == -1))
		{
			s = value;
		}

		element.setAttribute((name == null) ? "recstring" :  name, s);
	}

	/**
	 * Returns value of integer attribute. Returns default 0
	 * if no attribute
	 * 
	 * @param name the attribute name
	 * @param element the XML element containing the attribute
	 * 
	 * @return the integer value or 0.
	 */

	public static Integer getInt(String name, Element element)
	{
		// Missing or unparsable attributes give 0.
		return getInt(name, element, 0);
	}

	/**
	 * Returns value of integer attribute. Returns third 
	 * arg if no attribute
	 * 
	 * @param name the attribute name
	 * @param element the XML element containing the attribute
	 * @param defval the default value 
	 * 
	 * @return the integer value or third arg.
	 */

	public static Integer getInt(String name, Element element, Integer defval)
	{
		// DOM returns "" for a missing attribute. "" fails Integer.decode, so the default is
		// returned.
		String result = element.getAttribute(name);

		if(result == null)
			return defval;

		try
		{
			// Integer.decode accepts radix prefixes: "0x1F" gives 31, "#10" gives 16, and "010"
			// gives 8 (octal).
			return Integer.decode(result);
		}
		catch(NumberFormatException nfe)
		{
			return defval;
		}
	}

	/**
	 * Returns value of name attribute  
	 * 
	 * @param element the XML element containing the attribute
	 * 
	 * @return the decoded value of the name attribute
	 */

	public static String getName(Element element)
	{

		return decodeAttribute(element, "name");
	}

	/**
	 * Removes empty text nodes recursively. Text nodes are after the
	 * parsing step normally found as a result of new lines in the 
	 * XML. This method does not remove text in mixed type elements.
	 * This can be used to reduce the size of the the XML document.
	 * 
	 * @param element the XML element to strip
	 * 
	 */

	public static void removeEmptyTextNodes(Node element)
	{

		if(element == null)
			return;
		NodeList children = element.getChildNodes();

		// The loop runs backwards because the NodeList is live. Removing a child while counting up
		// would skip the next sibling.
		for (int x = children.getLength() - 1; x >= 0; x--) {

			Node child = children.item(x);
			if (child.getNodeType() == Node.TEXT_NODE) {

				// Values are trimmed first, so whitespace-only text counts as empty; the checks
				// that follow only match after trimming.
				String childValue = child.getNodeValue().trim();
				if (childValue.isEmpty()) {

					element.removeChild(child);
				}
				else if(childValue.equals(HexUtil.LF))
				{
					element.removeChild(child);
				}
				else if(childValue.equals("\n"))
				{
					element.removeChild(child);
				}
			}

			else if (child.getNodeType() == Node.ELEMENT_NODE) {

				// The method recurses only into elements. Text inside mixed content that has other
				// characters is kept.
				removeEmptyTextNodes(child);
			}
		}
	}

	/**
	 * Sets the attribute name of the document element to
	 * the new value. 
	 * 
	 * @param element the XML element containing the attribute
	 * @param newname the new value of the attribute
	 *  
	 */

	public static void setName(Element element, String newname)
	{
		if(element == null)
			return;

		if(newname == null)
			newname = "";

		// The name is stored URL-encoded, and getName decodes it.
		encodeAttribute(element, newname, "name");
	}

	// Instance fields, data and methods

	protected Document document = null;
	/**
	 * Logger named after the runtime subclass, so messages are attributed to XMLFile and similar
	 * classes.
	 */
	protected transient Logger log = Logger.getLogger(getClass().getName());
	protected Element root = null;

	/**
	 * Using the JRE's JAXP parser, constructs an empty XML document
	 */
	public XMLDocument()
	{
		// If parser configuration fails, document stays null and root is not set. getRoot retries
		// lazily.
		newDocument();
	}

	/**
	 * Create an instance from an existing document
	 * 
	 * @param doc a DOM Document
	 * 
	 */

	public XMLDocument(Document doc)
	{
		document = doc;
		// For a new empty Document, root is null until an element is appended and setRoot or
		// getRoot runs again.
		setRoot();
	}

	/**
	 * Create an instance from the file
	 * 
	 * @param file the XML file
	 * 
	 * @exception TTException
	 * 
	 */

	public XMLDocument(File file) throws TTException
	{
		InputStream inStream = null;

		try
		{
			inStream = new FileInputStream(file);
			InputSource input = new InputSource(inStream);
			// The parser reads the bytes, so the XML declaration's encoding is used.
			buildXML(input, file.getName());
		}
		catch(FileNotFoundException fnf)
		{
			// Only a missing file is wrapped here; parse failures are wrapped inside buildXML.
			throw new TTException(fnf);

		}
		finally
		{
			if(inStream != null)
			{
				try
				{
					// A close failure is ignored, so it cannot mask a result that has already been
					// built.
					inStream.close();
				}
				catch(IOException ioe)
				{
				}
			}
		}
	}

	/**
	 * Create an instance from the Inputstream
	 * 
	 * @param input the stream containing the XML
	 * @param source the name of the source, used in messages
	 * 
	 * @exception TTException
	 * 
	 */

	public XMLDocument(InputStream input, String source) throws TTException
	{

		// Parsing from a byte stream lets the parser honour the document's own encoding
		// declaration.
		InputSource insource = new InputSource(input);
		buildXML(insource, source);
	}
	/*
	 * Called by constructors to create dom document 
	 */

	protected void buildXML(
			InputSource input,  String source)
					throws TTException
	{
		// Get a DocumentBuilderFactory instance

		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();

		// Configure the factory to get the parser we want

		factory.setValidating(false);
		// Namespace awareness affects getNodeName and getLocalName results for prefixed tags.
		factory.setNamespaceAware(true);
		factory.setIgnoringComments(true);
		// This flag only takes effect with a DTD and validation, which are off here, so whitespace
		// text nodes usually remain; see removeEmptyTextNodes.
		factory.setIgnoringElementContentWhitespace(true);

		// Get a DocumentBuilder from the factory - DocumentBuilder is JAXP's API
		// for creating DOM Document objects from an XML document  

		DocumentBuilder builder;

		try
		{
			// Do not resolve external entities or DTDs
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			// Feature names not supported by the JRE parser throw ParserConfigurationException,
			// which ends up as a TTException.
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);

			builder = factory.newDocumentBuilder();

			// Ask the document builder to parse the file for us...   

			document = builder.parse(input);
		}	

		catch (SAXParseException spe)
		{
			// The line number tells which line of the named source failed to parse.
			log.log(Level.INFO, Messages.getString("XMLRequest.parsingerror") + spe.getLineNumber()
			+ ", source:" + source);
			log.log(Level.INFO, " " + spe.getMessage() );
			if(spe.getException() != null)
			{
				log.log(Level.INFO, "", spe.getException()); 
			}

			throw new TTException(spe);
		}

		catch (SAXException sxe)
		{
			if(sxe.getException() != null)
			{
				log.log(Level.INFO, "", sxe.getException());
			}

			throw new TTException(sxe);
		} 

		catch (ParserConfigurationException pce)
		{
			log.log(Level.INFO, "", pce);
			throw new TTException(pce);
		}

		catch (IOException ioe)
		{
			log.log(Level.INFO, "", ioe);
			throw new TTException(ioe);
		}

		// On success, root is replaced by the new document element; the previous document is
		// discarded.
		if(document != null)
		{
			setRoot();
		}
		else 
		{

			throw new TTException("Missing document");
		}
	}

	/** 
	 * Create an Element in the underlying DOM file
	 * 
	 * @param tagname the new element's tag. Caution. Not Validated
	 * 
	 * @return Element the new tag/element, or null on exception
	 */

	public Element createElement(String tagname)
	{
		try
		{
			// Invalid XML names raise DOMException, which is turned into null; callers must check
			// for it.
			return document.createElement(tagname);
		}
		catch (Exception e)
		{
			return null;
		}
	}

	/**
	 * Populate this document from a string
	 * 
	 * @param xmlsource the string containing the XML document
	 * 
	 * @exception TTException
	 */

	public void fromString(String xmlsource) throws TTException
	{
		StringReader xmlin = new StringReader(xmlsource);
		InputSource input = new InputSource(xmlin);
		// "String" is only the source label used in error messages.
		buildXML(input, "String");
	}
	/**
	 * Returns the root element of the XML file
	 * creating a new document if there is no document.
	 * 
	 * @return the root element
	 * 
	 */

	public Element getRoot()
	{
		if(document == null)
		{
			// Lazily creates an empty document. Its root stays null until an element is added.
			newDocument();			
		}

		if(root == null)
		{
			setRoot();
		}

		return root;	
	}

	/**
	 * Locates and returns the first child node matching tag
	 * 
	 * @param parent the Node to search.
	 * @param tag the tag to search for (case-insensitive).
	 * 
	 * @return the Node associated with the tag, or null if no 
	 * match.
	 */

	public Node getTag(Node parent, String tag)
	{
		// Searches direct children only, not descendants. Text and comment nodes are compared by
		// their '#text' style names.
		Node worknode = parent.getFirstChild();

		while(worknode != null)
		{
			if(worknode.getNodeName().equalsIgnoreCase(tag))
			{
				return worknode;
			}

			worknode = worknode.getNextSibling();
		}

		return null;
	}

	/** 
	 * Create a new DOM Document
	 */

	protected void newDocument()
	{

		DocumentBuilder builder = null;
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();

		try 
		{
			builder = factory.newDocumentBuilder();

			// Create new document...

			document = builder.newDocument();

		}
		catch(ParserConfigurationException e) 
		{
			log.log(Level.INFO, "", e);
		}
	}

	/*
	 * Set the root for this document
	 */

	protected void setRoot()
	{
		// Throws NullPointerException if document is null.
		root = document.getDocumentElement();
	}
	/**
	 * Saves the contents of this to a stream
	 * 
	 * @param f the stream to write to
	 */

	public void toFile(OutputStream f)
	{
		toFile(f, false);

	}

	/**
	 * Saves the contents of this to a stream, controlling whether
	 * the output is formatted. Formatting (indent) can make the
	 * document easier to read, e.g. in the debugger, but adds
	 * markup. 
	 * 
	 * @param f the stream to write to
	 * @param indent if true, the transformer indents the output
	 */

	public void toFile(OutputStream f, boolean indent)
	{

		// Make a transformer factory to obtain the Transformer
		// based on the specified output type.  

		// Use the factory to take an identity source and create a 
		// transformer.  

		// Prepare the input and output files   

		// Transform

		document.normalizeDocument();
		// normalizeDocument above merges adjacent text nodes and mutates this document before
		// output.
		Source source = new DOMSource(document);
		Result result = new StreamResult(f);

		try
		{
			Transformer xformer = TransformerFactory.newInstance().newTransformer();
			if(indent)
			{
				xformer.setOutputProperty(OutputKeys.INDENT, "yes");
			}

			// Transform failures are only logged, so a partial or empty output is possible with no
			// exception.
			xformer.transform(source, result);
		}
		catch(Exception tfe)
		{
			log.log(Level.INFO, "", tfe);
		}
	}

	/**
	 * Writes out this document to a file
	 * 
	 * @param filename the file to create or overwrite 
	 * 
	 * @exception TTException
	 */
	public void toFile(String filename) throws TTException
	{
		// write the content into xml file 

		try
		{

			// Written in UTF-8, the encoding that the transformer's declaration names by default.
			Writer f = new OutputStreamWriter(new FileOutputStream(filename,false), StandardCharsets.UTF_8); 
			toFile(f);
			// The writer is not closed if toFile throws before this line.
			f.close(); 

		}
		catch (IOException ioe)
		{
			log.log(Level.INFO, "", ioe);
			throw new TTException(ioe);
		}
	}

	/**
	 * Writes out this document to a file
	 * 
	 * @param filename the file to create or overwrite 
	 * @param indent if true, the transformer indents the output
	 * 
	 * @exception TTException
	 */
	public void toFile(String filename, boolean indent) throws TTException
	{

		try
		{

			Writer f = new OutputStreamWriter(new FileOutputStream(filename,false), StandardCharsets.UTF_8); 
			toFile(f, indent);
			f.close(); 

		}
		catch (IOException ioe)
		{
			log.log(Level.INFO, "", ioe);
			throw new TTException(ioe);
		}
	}

	/**
	 * Writes out this document to a writer (file)
	 * 
	 * @param writer the file writer
	 */

	public void toFile(Writer writer)
	{
		toFile(writer, false);
	}

	/**
	 * Writes out this document to a writer (file)
	 * 
	 * @param writer the file writer
	 * @param indent if true, the transformer indents the output
	 * 
	 */

	public void toFile(Writer writer, boolean indent)
	{

		// Make a transformer factory to obtain the Transformer
		// based on the specified output type.  

		// Use the factory to take an identity source and create a 
		// transformer.  

		// Prepare the input and output files   

		// Transform

		document.normalizeDocument();
		Source source = new DOMSource(document);
		Result result = new StreamResult(writer);

		try
		{
			Transformer xformer = TransformerFactory.newInstance().newTransformer();
			if(indent)
			{
				xformer.setOutputProperty(OutputKeys.INDENT, "yes");
			}

			xformer.transform(source, result);
		}
		catch(Exception tfe)
		{
			log.log(Level.INFO, "", tfe);
		}
	}


	/**
	 * Convert this to an input stream by writing a temporary 
	 * file and returning a FileInputStream referring to the temp
	 * file. The file created is deleted on exit.
	 * 
	 * @return InputStream referring to a temporary file nearly
	 * identical the output of this.toString() or null on 
	 * exception.
	 */

	public InputStream toInputStream()
	{
		// write the content into xml file 

		try
		{
			// The temp file is kept until the JVM exits, so each call adds one file.
			File f = File.createTempFile("CAVH", ".xml");
			f.deleteOnExit();
			// A write error makes toFile throw, and null is returned. Transform errors are only
			// logged inside toFile, so the stream may read a partial file.
			toFile(f.getAbsolutePath(), false); 

			return new FileInputStream(f);
		}

		catch (Exception  ioe)
		{

			log.log(Level.INFO, "", ioe);
			return null;
		}
	}

	/** 
	 * Return this document as a formatted string
	 * 
	 * @return String representing the XML document
	 */
	@Override
	public String toString()
	{
		StringWriter xmlout;

		try
		{
			xmlout = new StringWriter();
			Source source = new DOMSource(document);
			Result result = new StreamResult(xmlout);

			// Use the factory to take an identity source and create a 
			// transformer. 

			Transformer xformer = TransformerFactory.newInstance().newTransformer();
			// toString always indents, unlike the default toFile output.
			xformer.setOutputProperty(OutputKeys.INDENT, "yes");

			xformer.transform(source, result);
			return xmlout.toString();
		}
		catch(Exception tfe)
		{
			log.log(Level.INFO, "", tfe);
			// The fallback is the DOM implementation's own toString, not XML text.
			return document.toString();
		}

	}

	private static final long serialVersionUID = -3947711094998392848L;

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
	{
		in.defaultReadObject();
		log = Logger.getLogger(getClass().getName());
	}

}
