/*
 * Checks how TTSimpleFormatter renders a record according to its parameter: a byte array is
 * appended as a hex dump, an XMLRequest as its XML text with non-ASCII characters intact, and
 * other values are placed into the message pattern. It also calls ServerLogon with full and partly
 * empty credentials.
 */
package com.ca.testingtools.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.logging.Level;
import java.util.logging.LogRecord;

import org.junit.Test;

public class ServerLogTest
{
    /**
     * Builds a record with one parameter and a fixed source class and method, so the caller text
     * at the end of each line has a known length.
     */
    private static LogRecord record(Level level, String message, Object parameter)
    {
        LogRecord record = new LogRecord(level, message);
        record.setParameters(new Object[] {parameter});
        record.setSourceClassName("com.example.Caller");
        record.setSourceMethodName("run");
        return record;
    }

    @Test
    public void formatsBytesXmlAndPlainRecords() throws Exception
    {
        TTSimpleFormatter formatter = new TTSimpleFormatter();

        String bytes = formatter.format(record(Level.INFO, "Dump", "AB".getBytes("IBM1047")));
        assertTrue(bytes, bytes.contains(" I: Dump" + HexUtil.LF + "+0000 C1C2 "));
        assertTrue(bytes, bytes.contains("|AB "));

        XMLRequest request = new XMLRequest("File");
        request.setCommand("getfile");
        request.getRoot().setAttribute("note", "d\u00e9j\u00e0 vu");
        String xml = formatter.format(record(Level.FINE, "Request", request));
        assertTrue(xml, xml.contains(" F: Request" + HexUtil.LF + "<?xml"));
        assertTrue(xml, xml.contains("<getfile/>"));
        assertTrue(xml, xml.contains("note=\"d\u00e9j\u00e0 vu\""));

        String plain = formatter.format(record(Level.WARNING, "hello {0}", "world"));
        // A plain line is a timestamp, a one-letter level, the padded message, then <= and the
        // caller; 82 fixed columns plus the caller text and the line end give its exact length.
        assertTrue(plain, plain.matches("\\d{4}/\\d\\d/\\d\\d \\d\\d:\\d\\d:\\d\\d W: hello world +<=com.example.Caller run\\R"));
        assertEquals(82 + "com.example.Caller run".length() + HexUtil.LF.length(), plain.length());
    }

    @Test
    public void logsOnThroughTheNativeModule()
    {
        // Logon and logoff give 0 when both names are present and 8 when one of them is empty.
        assertEquals(0, ServerLogon.logon("USER1", "PASS1"));
        assertEquals(8, ServerLogon.logon("USER1", ""));
        assertEquals(0, ServerLogon.logoff("USER1", "PASS1"));
        assertEquals(8, ServerLogon.logoff("", "PASS1"));
    }
}
