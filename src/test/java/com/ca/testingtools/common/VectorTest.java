/*
 * Round-trips FileName, the inbound vector CVMI and the outbound vector CVMO through their byte
 * forms. CVMI rebuilds messages by type code and substitutes a status message for a type it cannot
 * read. CVMO keeps the highest status seen, and a trailing MoreMessage lets a second buffer be
 * appended to the first. StatusMessage is checked for line splitting, extra text, reason codes and
 * throwables.
 */
package com.ca.testingtools.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.nio.ByteBuffer;

import org.junit.Test;

public class VectorTest
{
    @Test
    public void fileNamesWithMembers()
    {
        // Names are trimmed and a PDS name joins root and member in parentheses, while a
        // sequential file has no member and gives null.
        FileName name = new FileName(FileName.IBMPDS, " USER1.COBOL ", " PAYROLL ");
        assertEquals("USER1.COBOL(PAYROLL)", name.getDSN());
        assertEquals("USER1.COBOL", name.getRootName());
        assertEquals("PAYROLL", name.getMemberName());
        assertEquals("PDS:USER1.COBOL(PAYROLL)", name.toString());
        assertNull(new FileName(FileName.IBMSEQ, "USER1.DATA").getMemberName());

        // getBuffer writes the type and name, and the buffer constructor recovers both.
        FileName read = new FileName(name.getBuffer());
        assertEquals(FileName.IBMPDS, read.getFiletype());
        assertEquals("USER1.COBOL(PAYROLL)", read.getDSN());

        // FileTypes maps the display string back to the type byte, and an unlisted type prints as
        // Type: plus its number.
        assertEquals(Byte.valueOf(FileName.ENDEVOR), FileName.FileTypes.get(FileName.fileTypeString(FileName.ENDEVOR)));
        assertEquals("Type:9", FileName.fileTypeString((byte)9));
    }

    @Test
    public void inboundVectorRoundTrip() throws Exception
    {
        // The first message has every field set and the second none, yet they read back equal with
        // equal hash codes, so equals does not tell these field values apart.
        LoadProtsymMessage load = new LoadProtsymMessage();
        load.setReportType(LoadProtsymMessage.ReportType.rc);
        load.setFromMember("FROM1");
        load.setToMember("TO1");
        load.setDDName("SYSIN");
        load.setProtsymDSN("USER1.PROTSYM");
        load.setSourcefile(new FileName(FileName.IBMPDS, "USER1.COBOL", "PAYROLL"));
        LoadProtsymMessage empty = new LoadProtsymMessage();

        CVMI vector = new CVMI();
        vector.addMessage(load);
        vector.addMessage(empty);
        // getArray writes the messages in order and the ByteBuffer constructor parses them back;
        // getMessage counts from 1 and each message carries its position as sequence number.
        CVMI read = new CVMI(ByteBuffer.wrap(vector.getArray()));

        assertEquals(2, read.size());
        LoadProtsymMessage first = (LoadProtsymMessage)read.getMessage(1);
        assertEquals(1, first.getSequencenumber());
        assertEquals(LoadProtsymMessage.REPORT_RC, first.getReportType());
        assertEquals("FROM1", first.getFromMember());
        assertEquals("TO1", first.getToMember());
        assertEquals("SYSIN", first.getDDName());
        assertEquals("USER1.PROTSYM", first.getProtsymDSN());
        assertEquals("USER1.COBOL(PAYROLL)", first.getSourcetDSN());
        assertEquals(FileName.IBMPDS, first.getSourceFiletype());
        // toString gives the class, [33:0] and then the message bytes in hex.
        assertTrue(first.toString(), first.toString().startsWith("LoadProtsymMessage[33:0]  00 00 00 6A 00 01 00 21 00 00 02 C6"));
        LoadProtsymMessage second = (LoadProtsymMessage)read.getMessage(2);
        assertEquals(2, second.getSequencenumber());
        assertEquals(first, second);
        assertEquals(first.hashCode(), second.hashCode());
        // An empty message reads back with an empty source DSN, not null.
        assertEquals("", second.getSourcetDSN());
    }

    @Test
    public void inboundVectorReplacesUnknownMessageWithStatus() throws Exception
    {
        // An outbound StatusMessage, type 18, given to the inbound vector is replaced by a status
        // 16 message naming that type.
        CVMO wrongKind = new CVMO();
        wrongKind.addMessage(new StatusMessage((short)0, "not inbound"));
        CVMI read = new CVMI(ByteBuffer.wrap(wrongKind.getArray()));

        StatusMessage status = (StatusMessage)read.getMessage(1);
        assertEquals(16, status.getStatus());
        assertEquals("Unimplemented message:18", status.getMessage(0));
    }

    @Test
    public void outboundVectorKeepsWorstErrorAndJoinsParts() throws Exception
    {
        // The error level is the highest status, 8, the error message is that message's text, and
        // the count covers the two non-zero statuses.
        CVMO vector = new CVMO();
        vector.addMessage(new StatusMessage((short)0, "ok"));
        vector.addMessage(new StatusMessage((short)8, "bad"));
        vector.addMessage(new StatusMessage((short)4, "warn"));
        assertEquals(8, vector.getErrorLevel());
        assertEquals("bad", vector.getErrorMessage());
        assertEquals(2, vector.getErrorCount());

        CVMO read = new CVMO();
        read.setArray(ByteBuffer.wrap(vector.getArray()));
        assertEquals(3, read.size());
        assertEquals(8, ((StatusMessage)read.getMessage(2)).getStatus());
        assertEquals("bad", ((StatusMessage)read.getMessage(2)).getMessage());

        // part1 ends in a MoreMessage; setArray with false appends part2, and the MoreMessage
        // drops out, leaving two status messages.
        CVMO part1 = new CVMO();
        part1.addMessage(new StatusMessage((short)0, "part1"));
        part1.addMessage(new MoreMessage());
        CVMO part2 = new CVMO();
        part2.addMessage(new StatusMessage((short)0, "part2"));
        CVMO joined = new CVMO();
        joined.setArray(ByteBuffer.wrap(part1.getArray()));
        assertTrue(joined.getLastMessage() instanceof MoreMessage);
        joined.setArray(ByteBuffer.wrap(part2.getArray()), false);
        assertEquals(2, joined.size());
        assertEquals("part1", ((StatusMessage)joined.getMessage(1)).getMessage());
        assertEquals("part2", ((StatusMessage)joined.getMessage(2)).getMessage());

        // For a status built from a throwable, the vector's error message is the exception text
        // followed by a line feed.
        CVMO failed = new CVMO();
        failed.addMessage(new StatusMessage(new IllegalStateException("boom")));
        assertEquals("boom" + HexUtil.LF, failed.getErrorMessage());
    }

    @Test
    public void statusMessageLinesTextsAndThrowables() throws Exception
    {
        String lf = HexUtil.LF;
        // The text is split on line feeds, with trailing blanks and empty lines dropped, and
        // getMessage joins the kept lines back.
        StatusMessage status = new StatusMessage((short)4, "line1  " + lf + "line2" + lf + lf + "  ");
        assertArrayEquals(new String[] {"line1", "line2"}, status.getMessages());
        status.setExtraText("extra text");
        status.setReasonCode(StatusMessage.SECURITY_FAIL);
        status.setRequestseqno(7);

        StatusMessage read = new StatusMessage(status.getBuffer());
        assertEquals(4, read.getStatus());
        assertEquals("line1" + lf + "line2", read.getMessage());
        assertEquals("extra text", read.getExtraText());
        assertEquals(StatusMessage.SECURITY_FAIL, read.getReasonCode());
        assertEquals("SECURITY_FAIL", read.getReasonText());
        assertEquals("StatusMessage[18:4] RequestorID:7 line1", read.toString());

        // A reason code outside the known set is stored as 0.
        status.setReasonCode((short)5);
        assertEquals(0, status.getReasonCode());

        // A throwable gives status 16, with its message, a stack-trace delimiter and the
        // exception's toString as the first three lines.
        StatusMessage thrown = new StatusMessage(new IllegalStateException("boom"));
        assertEquals(16, thrown.getStatus());
        assertEquals("boom", thrown.getMessage(0));
        assertEquals(StatusMessage.DELIMIT_STACK_TRACE, thrown.getMessage(1));
        assertEquals("java.lang.IllegalStateException: boom", thrown.getMessage(2));
    }
}
