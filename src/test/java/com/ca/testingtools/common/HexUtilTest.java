package com.ca.testingtools.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import org.junit.Test;

public class HexUtilTest
{
    private static final String LF = HexUtil.LF;

    @Test
    public void convertsHexAndEbcdic() throws Exception
    {
        assertEquals("0102_0304_0506", HexUtil.toHex(new byte[] {1, 2, 3, 4, 5, 6}, 2, '_'));
        assertEquals("01020304 0506", HexUtil.toHex(new byte[] {1, 2, 3, 4, 5, 6}));
        assertArrayEquals(new byte[] {1, 2, 3, (byte)0xAB}, HexUtil.HextoBytes("0102_03 ab"));
        assertArrayEquals(new byte[] {0x0A, (byte)0xBC}, HexUtil.HextoBytes("ABC"));

        byte[] ebcdic = "HELLO  ".getBytes("IBM1047");
        assertEquals("HELLO", HexUtil.toString(ebcdic, false));
        assertEquals("HELLO  ", HexUtil.toString(ebcdic, true));
        assertEquals("A" + HexUtil.getDot() + "B",
            HexUtil.toString(new byte[] {(byte)0xC1, 0x05, (byte)0xC2}, false));
        assertEquals("A" + HexUtil.getDot() + "B C", HexUtil.toDisplay("A\tB\u0000C"));

        assertEquals("AB", HexUtil.rightTrim("AB \u0000 "));
        assertEquals("AB   ", HexUtil.spaceFill("AB", 5));
        assertEquals("a b", HexUtil.Squeeze("a \t b   "));
        assertArrayEquals(new byte[] {2, 3}, HexUtil.sizeBytes(new byte[] {1, 2, 3}, 2));
        assertArrayEquals(new byte[] {0, 0, 1}, HexUtil.sizeBytes(new byte[] {1}, 3));
        assertEquals("00000000_00000102", HexUtil.toRegisterHex(new byte[] {1, 2}));
        assertEquals("A <&B", HexUtil.toXMLString2(new byte[] {(byte)0xC1, 0x00, 0x4C, 0x50, (byte)0xC2}));
    }

    @Test
    public void hexOfNonHexTextIsNull()
    {
        assertNull(HexUtil.HextoBytes("12G4"));
        assertFalse(HexUtil.HextoBytes("12345", new byte[2]));
    }

    @Test
    public void dumpsWithTitleTruncationAndAddresses() throws Exception
    {
        String dump = HexUtil.toHexDump("ABC1".getBytes("IBM1047"), "Title");
        assertTrue(dump, dump.startsWith("Title" + LF + "+0000 C1C2C3F1 "));
        assertTrue(dump, dump.endsWith("|ABC1" + String.format("%28s|", "")));

        String[] cut = HexUtil.toHexDump(new byte[100], null, 16, 60).split(LF);
        assertEquals(2, cut.length);
        assertTrue(cut[0], cut[0].startsWith("+0000 00000000 00000000 00000000 00000000"));
        assertEquals("Text truncated to 60 characters", cut[1]);
        assertEquals(16, HexUtil.toHexDump(new byte[500], null, 32, 2048).split(LF).length);

        String[] full = HexUtil.toFullHexDump(new byte[40], new MFAddress("1_00001000")).split(LF);
        assertEquals(3, full.length);
        assertTrue(full[1], full[1].startsWith("00001000 +0000000 00000000"));
        assertTrue(full[2], full[2].startsWith("00001020 +0000020 00000000 00000000 "));
    }

    @Test
    public void timestampsFromJulianPackedAndText() throws Exception
    {
        assertEquals("2024/02/29 12:34:56", HexUtil.TimeStampString(24060, 123456));
        // years past this one and past 60 belong to the last century
        assertEquals("1999/01/01 00:00:00", HexUtil.TimeStampString(99001, 0));

        Calendar packed = HexUtil.TimeStamp(new byte[] {0x01, 0x24, 0x06, 0x0F},
            new byte[] {0x12, 0x34, 0x56, 0x7F});
        assertEquals("2024/02/29 12:34:56", HexUtil.TimeStampString(packed));
        assertEquals(700, packed.get(Calendar.MILLISECOND));

        Calendar text = HexUtil.TimeStamp("2023/11/05 07:08:09");
        assertEquals("2023/11/05 07:08:09", HexUtil.TimeStampString(text));
    }

    @Test
    public void badTimestampsAreNull()
    {
        assertNull(HexUtil.TimeStamp("bad"));
        assertNull(HexUtil.TimeStamp(0, 120000));
        assertNull(HexUtil.TimeStamp(new byte[] {0x12, 0x3A}, new byte[] {0x1F}));
    }

    @Test
    public void passwordKeys()
    {
        String encrypted = HexUtil.encryptPassword("USER1", "SECRET");
        assertNotEquals("SECRET", encrypted);
        assertEquals("SECRET", HexUtil.decryptPassword("USER1", encrypted));

        byte[] key = HexUtil.getPasswordKey("USER1", "PASS1");
        assertEquals(8, key.length);
        assertNotEquals(HexUtil.toHex(new byte[8]), HexUtil.toHex(key));
        assertNotEquals(HexUtil.toHex(key), HexUtil.toHex(HexUtil.getPasswordKey("USER1", "PASS2")));
        // the sum is taken as a 64 bit add: carries past 8 bytes are dropped, a negative sum keeps its sign
        assertEquals("66654919 80808080", HexUtil.toHex(HexUtil.getPasswordKey("USER", "abc")));
        assertEquals("FF808080 80808080", HexUtil.toHex(HexUtil.getPasswordKey("@", "c")));
    }
}
