/*
 * Exercises MFAddress, an address kept as high and low 32-bit halves with an optional ALET and
 * AMODE suffix. The tests cover text parsing and printing, byte-array round trips, arithmetic that
 * wraps past zero, flag-bit stripping and the errors raised for malformed text.
 */
package com.ca.testingtools.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.nio.ByteBuffer;

import org.junit.Test;

public class MFAddressTest
{
    @Test
    public void parsesPrintsAndSplitsAddresses() throws Exception
    {
        // Every part prints padded to eight hex digits, so 100 becomes 00000100 and 0302 becomes
        // 00000302.
        MFAddress address = new MFAddress("100_10001234:0302-AMODE64");
        assertEquals("00000100_10001234:00000302-AMODE64", address.toString());
        assertEquals(0x100L, address.getHigh());
        assertEquals(0x10001234L, address.getLow());
        assertEquals("00000100", address.getHighString());
        assertEquals("10001234", address.getLowString());
        assertEquals(0x302L, address.getAlet());

        MFAddress oneHigh = new MFAddress(1L, 0L);
        assertEquals(1L, oneHigh.getHigh());
        assertEquals(0L, oneHigh.getLow());

        MFAddress read = new MFAddress(ByteBuffer.wrap(address.toByteArray()));
        assertEquals(address, read);
        assertEquals(address.hashCode(), read.hashCode());
        assertEquals(address.toString(), read.toString());
    }

    @Test
    public void arithmeticWrapsAcrossZero() throws Exception
    {
        MFAddress start = new MFAddress("10");
        // Going 0x20 below 0x10 wraps past zero to FFFFFFFF_FFFFFFF0, adding 0x20 returns to the
        // start, and getOffset reports the signed distance -0x20.
        MFAddress below = start.subtract(0x20);
        assertEquals(0xFFFFFFFFL, below.getHigh());
        assertEquals(0xFFFFFFF0L, below.getLow());
        assertEquals(start, below.add(0x20));
        assertEquals(-0x20L, below.getOffset(start));
        assertEquals(below, new MFAddress(ByteBuffer.wrap(below.toByteArray())));
    }

    @Test
    public void stripsFlagBitOf31And24BitAddresses() throws Exception
    {
        // Four bytes with the top bit set strip to 00001000, AMODE24 clears the whole top byte so
        // 12001000 gives 1000, and 1_80000000 with a high half reports no flag bit.
        MFAddress flagged = new MFAddress(new byte[] {(byte)0x80, 0, 0x10, 0});
        assertTrue(flagged.hasFlagBit());
        assertEquals("00001000", flagged.stripFlagBit().toString());

        MFAddress amode24 = new MFAddress("12001000-AMODE24");
        assertEquals(0x1000L, amode24.stripFlagBit().getLow());
        assertFalse(new MFAddress("1_80000000").hasFlagBit());
    }

    @Test
    public void rejectsMalformedAddresses()
    {
        // A trailing underscore with no low part fails as a number, while a nine-digit high half
        // raises the address format exception.
        assertThrows(NumberFormatException.class, () -> new MFAddress("100_"));
        assertThrows(MFAddress.TTAddressFormatException.class, () -> new MFAddress("100000000_0"));
    }
}
