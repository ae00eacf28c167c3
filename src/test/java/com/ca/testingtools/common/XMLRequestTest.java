/*
 * Tests the XML request documents. An XMLRequest carrying command, members, attachment, log and
 * status is written as text, as a file and by Java serialization, and every copy read back passes
 * the same checks. Other tests cover parse-error logging, XMLFile attribute encoding, timestamps
 * written from several threads, and the CAVHUAPI PINT request with its response parsed into
 * Cavhconf.
 */
package com.ca.testingtools.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class XMLRequestTest
{
    /**
     * JUnit creates a new temporary folder for each test and deletes it afterwards, so written
     * files do not outlive the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Fills one request with every part assertRequest checks, including a member name with a
     * blank, a non-ASCII log name and markup characters in the error text, so escaping is
     * exercised.
     */
    private XMLRequest buildRequest()
    {
        XMLRequest request = new XMLRequest("File");
        request.setCommand("getfile");
        request.newMember("MEM1");
        request.newMember("MEM 2");
        request.addAttachedfile("/tmp/x.txt", "x.txt", "text/plain", true);
        request.buildLog("joblog \u00e9t\u00e9", new ArrayList<String>(Arrays.asList("first", "second line")));
        request.setStatus(8, "Failed <bad> & 100%", "RC=8", "E123");
        return request;
    }

    /**
     * The log reads back as a header line naming the log followed by its lines.
     */
    private void assertRequest(XMLRequest request)
    {
        assertEquals("getfile", request.getCommandName());
        assertEquals(2, request.getMembers().getLength());
        assertEquals("MEM 2", XMLDocument.getName((Element)request.getMembers().item(1)));
        assertTrue(request.hasAttachedFile());
        assertTrue(request.getFileKeep());
        assertEquals(Arrays.asList("Log Name:joblog \u00e9t\u00e9 contents:", "first", "second line"),
            request.logtoList((Element)request.getLogs(null).item(0)));
        assertEquals(8, request.getErrorLevel());
        assertEquals("Failed <bad> & 100%", request.getErrorMessage());
        assertEquals("RC=8", request.getReasonCode());
        assertEquals("E123", request.getErrorNumber());
    }

    @Test
    public void requestRoundTripsThroughTextFileAndStream() throws Exception
    {
        XMLRequest request = buildRequest();
        IXMLRequest parsed = new XMLRequest();
        // The timestamp survives toString and fromString to the second, compared through
        // TimeStampString.
        parsed.fromString(request.toString());
        assertRequest((XMLRequest)parsed);
        assertEquals(HexUtil.TimeStampString(request.getTimeStamp()),
            HexUtil.TimeStampString(parsed.getTimeStamp()));

        File file = folder.newFile("request.xml");
        // The file keeps the status as an errorlevel attribute on the root and the log name as an
        // attribute of the log element.
        request.toFile(file.getPath());
        Element read = new XMLDocument(file).getRoot();
        assertEquals("8", read.getAttribute("errorlevel"));
        assertEquals("joblog \u00e9t\u00e9", ((Element)read.getElementsByTagName("log").item(0)).getAttribute("name"));
        try (InputStream in = new FileInputStream(file))
        {
            assertRequest(new XMLRequest(in));
        }
        // Writing into a folder that does not exist surfaces as TTException.
        assertThrows(TTException.class,
            () -> request.toFile(new File(folder.getRoot(), "missing/request.xml").getPath()));

        ByteArrayOutputStream serialized = new ByteArrayOutputStream();
        // XMLRequest is Serializable, and the deserialized copy passes the same checks.
        new ObjectOutputStream(serialized).writeObject(request);
        assertRequest((XMLRequest)new ObjectInputStream(
            new ByteArrayInputStream(serialized.toByteArray())).readObject());

        // A TTException built from a request takes over its error level, message and reason code.
        TTException failure = new TTException((XMLRequest)parsed);
        assertEquals(8, failure.getErrorLevel());
        assertEquals("Failed <bad> & 100%", failure.getMessage());
        assertEquals("RC=8", failure.getReasonCode());
    }

    @Test
    public void malformedXmlThrows()
    {
        // A handler collects messages logged under the XMLRequest class name; removing it in
        // finally keeps it from catching records in later tests.
        List<String> logged = new ArrayList<String>();
        Handler handler = new Handler() {
            public void publish(LogRecord record) { logged.add(record.getMessage()); }
            public void flush() { }
            public void close() { }
        };
        Logger logger = Logger.getLogger("com.ca.testingtools.common.XMLRequest");
        logger.addHandler(handler);
        try {
            assertThrows(TTException.class, () -> new XMLRequest().fromString("<request><File></request>"));
        } finally {
            logger.removeHandler(handler);
        }
        // The parse error is logged with its line number and a source label before TTException is
        // thrown.
        assertTrue(logged.toString(), logged.contains("XML parsing error at line 1, source:String"));
    }

    @Test
    public void fileAttributesEncodeAndRemove() throws Exception
    {
        XMLFile file = new XMLFile();
        Element command = file.setCommand("putfile");

        // recstring is stored form-encoded with trailing blanks cut, so A + B 100% is kept as
        // A+%2B+B+100%25, and getStr decodes it.
        XMLFile.setStr(command, "A + B 100%  ");
        assertEquals("A+%2B+B+100%25", command.getAttribute("recstring"));
        assertEquals("A + B 100%", XMLFile.getStr(command));

        // A CICS token is stored as hex text and can be read back as text or as bytes.
        XMLFile.setCICSToken(command, new byte[] {1, 2, (byte)0xAB});
        assertEquals("0102AB", XMLFile.getCICSToken(command));
        assertArrayEquals(new byte[] {1, 2, (byte)0xAB}, XMLFile.getCICSTokenAsBytes(command));

        // A GMT calendar with cleared fields is written and read back to the same millisecond.
        Calendar time = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        time.clear();
        time.set(2024, Calendar.FEBRUARY, 29, 12, 34, 56);
        XMLFile.setTimeStamp(command, time);
        assertEquals("2024/02/29 12:34:56", XMLFile.getTimeString(command));
        assertEquals(time.getTimeInMillis(), XMLFile.getTimeStamp(command).getTimeInMillis());

        XMLFile.setSourceFileName(command, "PAYROLL.lst");
        assertEquals("PAYROLL.lst", XMLFile.getSourceFileName(command));
        // An empty file name removes the attribute rather than keeping an empty value.
        XMLFile.setSourceFileName(command, "");
        assertFalse(command.hasAttribute("listing_file_name"));

        // The day number round-trips unchanged.
        XMLFile.setDay(command, 24060);
        assertEquals(24060, XMLFile.getDay(command));
    }

    @Test
    public void timestampsFromSeveralThreads() throws Exception
    {
        // Four threads each write and format their own date 5000 times through XMLFile and HexUtil
        // and count mismatches, so a date picked up from another thread shows as a non-zero count.
        ExecutorService pool = Executors.newFixedThreadPool(4);
        List<Future<Integer>> wrong = new ArrayList<Future<Integer>>();
        for (int year = 2001; year <= 2004; year++)
        {
            Calendar time = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
            time.clear();
            // Calendar months start at 0, so for 2001 the month year - 2001 is January, which the
            // expected text prints as 01 using year - 2000.
            time.set(year, year - 2001, year - 2000, 12, 34, 56);
            String expected = String.format("%d/%02d/%02d 12:34:56", year, year - 2000, year - 2000);
            wrong.add(pool.submit(() -> {
                Element command = new XMLFile().setCommand("putfile");
                int count = 0;
                for (int i = 0; i < 5000; i++)
                {
                    XMLFile.setTimeStamp(command, time);
                    if (!expected.equals(XMLFile.getTimeString(command)))
                        count++;
                    if (!expected.equals(HexUtil.TimeStampString(time)))
                        count++;
                }
                return count;
            }));
        }
        for (Future<Integer> count : wrong)
            assertEquals(0, count.get().intValue());
        pool.shutdown();
    }

    @Test
    public void cavhuapiPintRequestAndResponse() throws Exception
    {
        // The PINT request has MFRequest as root and PINT as the text of a ConfigOption inside
        // Config.
        Element root = XMLCavhuapi.generatePintRequest().getRoot();
        assertEquals("MFRequest", root.getNodeName());
        Element option = (Element)root.getElementsByTagName("ConfigOption").item(0);
        assertEquals("Config", option.getParentNode().getNodeName());
        assertEquals("PINT", option.getTextContent());

        String response = "<MFResponse><ConfigResponse><ConfigOptionResponse><PINT>"
            + "<INTBAT>ON</INTBAT><INTCICS>OFF</INTCICS><SYMBAT>OFF</SYMBAT><SYMCICS>ON</SYMCICS>"
            + "</PINT></ConfigOptionResponse></ConfigResponse><FunctionRC>0</FunctionRC></MFResponse>";
        // ON and OFF in the response show as YES and NO in the Cavhconf text.
        Cavhconf conf = XMLCavhuapi.parseCavhuapiResponse(parse(response));
        assertEquals("CAVHCONF : { PINT : { INTBAT : YES, INTCICS : NO, SYMBAT : NO, SYMCICS : YES } }",
            conf.toString());

        // A document that is not an MFResponse gives null.
        assertNull(XMLCavhuapi.parseCavhuapiResponse(parse("<MFRequest/>")));
    }

    /**
     * Parses XML text from its UTF-8 bytes into a DOM document.
     */
    private static Document parse(String xml) throws Exception
    {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder()
            .parse(new ByteArrayInputStream(xml.getBytes("UTF-8")));
    }
}
