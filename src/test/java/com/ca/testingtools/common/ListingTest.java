/*
 * Drives the COBOL, assembler and PL/I listing scanners through IScanSource, feeding single
 * listing lines and checking which give a statement number and which give -1 as headers, rulers,
 * comments or messages. The version string passed to each scanner chooses the listing layout it
 * reads. A second test builds a small Statement tree, writes it into a DOM element, rebuilds it
 * from that element, and searches it by statement, line number and offset.
 */
package com.ca.testingtools.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ListingTest
{
    @Test
    public void cobolListingsInBothLayouts()
    {
        // In the version 1 layout the statement number is the first column, here 00012, and an
        // asterisk after the sequence number marks a comment line, which is not executable code.
        IScanSource version1 = new scanCOBOL("1");
        assertEquals(12, version1.getStatement("00012  000100     MOVE A TO B."));
        assertTrue(version1.isCommentLine("00013  000110*COMMENT LINE"));
        assertFalse(version1.isExecuteCode("00013  000110*COMMENT LINE"));
        // A page header line carries no statement number, so getStatement gives -1.
        assertEquals(-1, version1.getStatement("5668-958 IBM VS COBOL   PAYROLL"));

        // The 33 layout puts the number further in; getSourceSegment returns the text from the
        // sequence number onward.
        IScanSource current = new scanCOBOL("33");
        String line = "  000012         000100 MOVE A TO B.";
        assertEquals(12, current.getStatement(line));
        assertTrue(current.isExecuteCode(line));
        assertEquals("000100 MOVE A TO B.", current.getSourceSegment(line));
        assertTrue(current.isCommentLine("  000013         000110*COMMENT"));
        // The ruler line and a line with an X between number and source are both refused with -1.
        assertEquals(-1, current.getStatement("LineID  PL SL  ----+-*A-1-B--+----2"));
        assertEquals(-1, current.getStatement("  000014   X     000120 MOVE C TO D."));

        // Tokens split on blanks, but a quoted literal stays one token with its comma and blank,
        // and the closing period is dropped.
        assertEquals(Arrays.asList("DISPLAY", "'HELLO, WORLD'", "UPON", "SYSOUT"),
            current.getStringTokens("DISPLAY 'HELLO, WORLD' UPON SYSOUT."));
        // A line of only periods and blanks yields null rather than an empty list.
        assertNull(current.getStringTokens("  ..  "));
    }

    @Test
    public void assemblerListing()
    {
        // The line is built with format so the number sits right-aligned in a five-wide field
        // after 34 columns of location and object code, with the source after one blank.
        IScanSource asm = new scanASM("0");
        String line = String.format("%-34s%5d %s", "000000 47F0 F00C", 12, "START    B     SKIP");
        assertEquals(12, asm.getStatement(line));
        assertEquals(Arrays.asList("START", "B", "SKIP"), asm.getStringTokens(asm.getSourceSegment(line)));
        // Heading text in the first columns, a blank number field and an assembler message line
        // all give -1.
        assertEquals(-1, asm.getStatement(String.format("%-34s%5d %s", "LOC  OBJECT CODE", 12, "X")));
        assertEquals(-1, asm.getStatement(String.format("%-40s%s", "000004", "CONTINUED")));
        assertEquals(-1, asm.getStatement("** ASMA044E Undefined symbol"));
    }

    @Test
    public void pliListingNumbersRiseRepeatAndContinue()
    {
        // The PL/I scanner keeps state across calls: repeating number 2 gives -1, a line with a
        // blank number field gives 0 as a continuation, and numbering then goes on at 3.
        IScanSource pli = new scanPLI("2.0");
        assertEquals(1, pli.getStatement("     1            PAYROLL: PROC OPTIONS(MAIN);"));
        assertEquals(2, pli.getStatement("     2            DCL A FIXED BIN(31);"));
        assertEquals(-1, pli.getStatement("     2            DCL B FIXED BIN(31);"));
        assertEquals(0, pli.getStatement("                   A = B;"));
        assertEquals(3, pli.getStatement("     3            END PAYROLL;"));
        assertEquals(-1, pli.getStatement("5655-H31 IBM(R) Enterprise PL/I"));
        // isStatement exists only on scanPLI, hence the cast.
        assertTrue(((scanPLI)pli).isStatement("     5            X = Y + 1;"));
        // Commas, semicolons, slashes and colons all split PL/I tokens, while = stays inside X=Y.
        assertEquals(Arrays.asList("CALL", "A", "B", "X=Y", "Z"), pli.getStringTokens("CALL A,B; X=Y/Z:"));

        // A new scanner starts its own count, and lines with the source framed by vertical bars
        // still number 1, 2 and 3.
        IScanSource barred = new scanPLI("2.0");
        for (int number = 1; number <= 3; number++)
            assertEquals(number, barred.getStatement(String.format("%6d          |%-71s|", number, "X = Y;")));
    }

    @Test
    public void statementTreeWritesReadsAndFinds() throws Exception
    {
        // Going by the expected toString below, the root spans statements 1 to 100, and a verb
        // takes a statement number, a line and a first offset.
        Statement root = new Statement(StatementType.NOOP, 1, 0, 100, 0, 0, 0);
        Statement label = new Statement(StatementType.LABEL, 10, 0, 20, 0, 0, 0);
        Statement verb11 = new Statement(StatementType.VERB, 11, 0, 110, 0x100);
        Statement verb12 = new Statement(StatementType.VERB, 12, 0, 120, 0x108);
        // The last offsets close each verb's byte range: 0x100 to 0x107 prints as 256-263 in
        // decimal.
        verb11.setLastOffset(0x107);
        verb12.setLastOffset(0x10F);
        root.addChild(label);
        // verb12 is added before verb11, yet getChildren returns them ordered 11 then 12.
        label.addChild(verb12);
        label.addChild(verb11);
        assertArrayEquals(new Statement[] {verb11, verb12}, label.getChildren(StatementType.VERB));

        Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        Element element = (Element)document.appendChild(document.createElement("verb"));
        // buildElement writes the whole tree into the element and the Element constructor rebuilds
        // it, so both trees print the same.
        Statement read = new Statement(root.buildElement(element));
        assertEquals(root.toString(), read.toString());
        assertEquals("NOOP Stmt:(1-100):0 [LABEL Stmt:(10-20):0 [VERB Stmt:11:0 Line:110 Offset:(256-263),"
            + " VERB Stmt:12:0 Line:120 Offset:(264-271)]]", read.toString());
        // getChildren looks at direct children only: the rebuilt root holds the label, and the two
        // verbs sit one level below it.
        assertEquals(0, read.getChildren(StatementType.VERB).length);
        assertEquals(2, read.getChildren(null)[0].getChildren(StatementType.VERB).length);

        assertSame(verb12, root.hasLinenumber(120));
        assertSame(root, root.hasStatement(15));
        assertSame(label, label.hasStatement(12));
        assertNull(root.hasStatement(150));
        // 0x10A falls in verb12's 0x108-0x10F range, the bytes 01 02 make 258, which is inside
        // verb11's 256-263, and a LABEL filter passes over both verbs.
        assertSame(verb12, root.hasOffset(0x10A, StatementType.VERB));
        assertSame(verb11, root.hasOffset(new byte[] {0x01, 0x02}, null));
        assertNull(root.hasOffset(0x10A, StatementType.LABEL));

        // An unrecognized statement_type attribute falls back to VERB instead of failing.
        Element unknown = document.createElement("verb");
        unknown.setAttribute("statement_type", "BOGUS");
        assertEquals(StatementType.VERB, new Statement(unknown).getType());
    }
}
