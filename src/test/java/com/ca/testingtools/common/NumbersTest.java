/*
 * Checks the mainframe number forms in Numbers and HexUtil: packed decimal with a sign nibble,
 * zoned and separate-sign display numbers in EBCDIC, free-text parsing, unsigned shorts,
 * two's-complement binary and floating point. The second test covers the exceptions for values
 * that do not fit or do not parse.
 */
package com.ca.testingtools.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.math.BigDecimal;
import java.math.BigInteger;

import org.junit.Test;

public class NumbersTest
{
    @Test
    public void packedZonedAndBinaryNumbers() throws Exception
    {
        // Packed decimal holds two digits per byte with the sign in the last nibble, so -123 is 12
        // 3D; a positive value ends in C with the flag true and in F with no flag.
        assertArrayEquals(new byte[] {0x12, 0x3D}, Numbers.pack("-123", false));
        assertArrayEquals(new byte[] {0x00, 0x12, 0x3C}, Numbers.pack("123", 3, true));
        assertArrayEquals(new byte[] {0x12, 0x3F}, Numbers.pack("123", 2));
        // The decimal point is dropped and a zero nibble fills the first byte, so 12.34 packs as
        // 01 23 4C.
        assertArrayEquals(new byte[] {0x01, 0x23, 0x4C}, Numbers.pack("12.34", true));
        assertEquals(BigInteger.valueOf(-123), Numbers.unpack(new byte[] {0x12, 0x3D}));
        assertEquals(BigInteger.valueOf(123), Numbers.unpack(Numbers.pack("123", 2)));

        // Zoned form has one digit per byte with F zones, and the last byte's zone carries the
        // sign: -12 in three bytes is F0 F1 D2.
        byte[] zoned = Numbers.buildDisplayNumber(BigInteger.valueOf(-12), 3, true);
        assertArrayEquals(new byte[] {(byte)0xF0, (byte)0xF1, (byte)0xD2}, zoned);
        assertEquals(new BigDecimal(-12), Numbers.formatDisplayNumber(zoned));

        // With a separate sign, -12 becomes the EBCDIC text -012, and formatDisplayNumber reads
        // both this and the zoned form back.
        byte[] separate = Numbers.buildDisplayNumberSeparate(BigInteger.valueOf(-12), 3, false);
        assertArrayEquals("-012".getBytes("IBM1047"), separate);
        assertEquals(new BigDecimal(-12), Numbers.formatDisplayNumber(separate));
        assertEquals(new BigDecimal(12),
            Numbers.formatDisplayNumber(Numbers.buildDisplayNumberSeparate(BigInteger.valueOf(12), 3, true)));

        // Free text may end in a minus sign and be padded with blanks, and text of only blanks
        // counts as zero.
        assertEquals(new BigDecimal("-5.5"), Numbers.formatNumber(" 5.5- "));
        assertEquals(new BigDecimal(0), Numbers.formatNumber("  "));
        // getUShort reads the short's bits as unsigned, -1 being 65535, and putUShort folds 65535
        // back to -1.
        assertEquals(65535, Numbers.getUShort((short)-1));
        assertEquals(-1, Numbers.putUShort(65535));

        byte[] binary = new byte[2];
        // NumbertoByte fills the array as big-endian two's complement, so -2 in two bytes is FF
        // FE, read back as -2 signed or 65534 unsigned.
        HexUtil.NumbertoByte("-2", binary);
        assertArrayEquals(new byte[] {(byte)0xFF, (byte)0xFE}, binary);
        assertEquals("-2", HexUtil.toSigned(binary));
        assertEquals("65534", HexUtil.toUnSigned(binary));

        // The array length chooses the width, four bytes for single and eight for double
        // precision; three bytes is rejected below.
        byte[] single = new byte[4];
        HexUtil.FloatingtoBytes("1.5", single);
        assertEquals("1.5", HexUtil.toFloating(single));
        byte[] dbl = new byte[8];
        HexUtil.FloatingtoBytes("-0.25", dbl);
        assertEquals("-0.25", HexUtil.toFloating(dbl));
    }

    @Test
    public void rangeAndSignErrors() throws Exception
    {
        // 12345 needs three packed bytes, one more than given. With at most 4 digits, 123.45 is
        // too long, and with the last argument false a negative value fails.
        assertThrows(TTException.class, () -> Numbers.pack("12345", 2));
        assertThrows(TTException.class, () -> Numbers.validateNumber("123.45", 2, 4, true));
        assertThrows(TTException.class, () -> Numbers.validateNumber("-1", 0, 3, false));
        assertEquals(true, Numbers.validateNumber("-12.5", 2, 4, true));
        // A value beyond a long raises ArithmeticException, unpack refuses a last nibble of A, and
        // a non-digit in binary text fails.
        assertThrows(ArithmeticException.class,
            () -> Numbers.validateNumber(new BigDecimal("99999999999999999999"), 0, true, Long.valueOf(0)));
        assertThrows(NumberFormatException.class, () -> Numbers.unpack(new byte[] {0x12, 0x3A}));
        assertThrows(TTHexUtilException.class, () -> HexUtil.NumbertoByte("12x", new byte[2]));
        assertThrows(TTHexUtilException.class, () -> HexUtil.toFloating(new byte[3]));
    }
}
