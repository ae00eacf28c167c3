/*
 * Checks that Attribute.toString picks a display rule from the attribute name: table text for
 * known codes, the value unchanged for unknown codes or names, hex for flag bytes, and decimal for
 * counts.
 */
package com.ca.testingtools.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AttributeTest
{
    @Test
    public void displaysEachKindThroughTheRegistry()
    {
        assertEquals("VS COBOL", Attribute.toString("gt_m_cty", "1"));
        assertEquals("IBM COBOL 3.3", Attribute.toString("gt_m_cty", "33"));
        // An unlisted compiler code is echoed unchanged rather than rejected.
        assertEquals("99", Attribute.toString("gt_m_cty", "99"));
        assertEquals("COBOL", Attribute.toString("gt_m_lang", "20"));
        assertEquals("0x30", Attribute.toString("gt_m_lang", "34"));
        assertEquals("COMP-3", Attribute.toString("gt_usag", "3"));
        assertEquals("PACKED-DECIMAL/COMP-3", Attribute.toString("gt_dptyp", "0C"));
        assertEquals("SEPARATE", Attribute.toString("gt_sign", "04"));
        assertEquals("true", Attribute.toString("gt_m_xa", "01"));
        assertEquals("0x1F", Attribute.toString("gt_m_flg", "1F"));
        // The records count accepts a 0x-prefixed hex value and shows it in decimal, so 0x10 gives
        // 16.
        assertEquals("16", Attribute.toString("records", "0x10"));
        assertEquals("2024/02/29 12:34:56", Attribute.toString("time", "2024/02/29 12:34:56"));
        assertEquals("4.1", Attribute.toString("gt_m_plc", "4.1"));
        assertEquals("raw", Attribute.toString("not_registered", "raw"));

        // getInstance returns the specialized subclass for this name, which supplies a title as
        // well as the display text.
        IAttribute version = Attribute.getInstance("gt_m_cty", "12");
        assertTrue(version instanceof CobVerAttribute);
        assertEquals("COBOL II 3.2", version.toString());
        assertEquals("COBOL Version", version.getTitle());
    }
}
