package com.ca.testingtools.common;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.DecimalFormat;
import java.util.Formatter;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Methods related to numbers including packing (converting numbers to/from COMP-3 
 * a.k.a. PACKED decimal numbers) and converting DISPLAY numbers to targets. All conversions
 * ensure that the target has sufficient space for the mapped value
 * 
 */
public class Numbers
{
   static final String cacopyright = "Copyright (c) 2017 Example Corp";
   private static final String sourceClass = Numbers.class.getName();
   /**
    * Instance of logger
    */
   static Logger log = Logger.getLogger(sourceClass);
   /**
    * character used to signify a negative number
    */
   static final char NEGATIVE = '-';
   /**
    * character used to signify a positive number
    */
   static final char POSITIVE = '+';
   static final String EMPTY = "";
   /**
    * Number of decimal digits in each unsigned maximum: 3, 5, 10 and 20 digits for 8, 16, 32 and
    * 64 bits.
    */
   public static final Integer ByteSize =
     new BigDecimal(new BigInteger("FF", 16)).precision();
   public static final Integer ShortSize =
     new BigDecimal(new BigInteger("FFFF", 16)).precision();
   public static final Integer IntSize =
     new BigDecimal(new BigInteger("FFFFFFFF", 16)).precision();
   public static final Integer LongSize =
     new BigDecimal(new BigInteger("FFFFFFFFFFFFFFFF", 16)).precision();
   public static final String UNSIGNED = "[0-9]+";
   public static final String SIGNED = "[0-9-+]+";
   public static final String UNSIGNED_REAL = "[0-9\\.]+";
   public static final String SIGNED_REAL = "[0-9\\.+-]+";
   /**
    * These byte values are compared with raw source bytes to detect separate sign characters.
    */
   private static final char PLUS = 'N';
   private static final char MINUS = '`';
   /**
    * 2^16, used to move between signed and unsigned 16 bit forms.
    */
   private static final int fullbits = 0x00010000;

   private Numbers()
   {}

   /**
    * Validate a basic number checking maximum precision and optionally whether we allow
    * -ve sign
    * @param value String value of number
    * @param decimals number of decimal places
    * @param digits maximum number of digits in number
    * @param signed true if -ve allowed
    * @return true if a valid number
    * @throws Exception if not a number/not signed number
    */
   public static boolean validateNumber(String value, int decimals, int digits, boolean signed) throws Exception
   {
     return validateNumber(formatNumber(value),decimals,digits,signed);
   }

   public static boolean validateNumber(BigDecimal value, int decimals, boolean signed, Number target) throws Exception
   {
     if ( !signed && value.signum() < 0)
       throw new TTException("Signed Number");
 
     if ( decimals != 0 )
     {
       // setScale without a rounding mode throws ArithmeticException if the value has more decimal
       // places than allowed.
       value = value.setScale(decimals);
       value = value.movePointRight(decimals);
     }
     
     if ( target instanceof Long )
       value.longValueExact();
     else if ( target instanceof Short )
       value.shortValueExact();
     else if ( target instanceof Byte )
       value.byteValueExact();
     else
       value.intValueExact();
   
     return true;
   }
   
   /**
    * Validate a basic number checking maximum precision and optionally whether we allow
    * -ve sign
    * @param value Number
    * @param decimals number of decimal places
    * @param digits maximum number of digits in number
    * @param signed true if -ve allowed
    * @return true if a valid number
    * @throws Exception if not a number/not signed number
    */
   public static boolean validateNumber(BigDecimal value, int decimals, int digits, boolean signed) throws Exception
   {
     if ( !signed && value.signum() < 0)
       throw new TTException("Signed Number");
     
     // Precision is measured after scaling, so 1.5 with 2 decimals becomes 1.50 and counts 3
     // digits.
     value = value.setScale(decimals);
     if ( value.precision() > digits ) throw new TTException("Number Range");
     
     return true;
   }
   
   /**
    * Worker method to build the ZONED form of a display number including sign conventions as specified
    * @param number - big integer to create form rep for
    * @param size
    * @param right true if sign right
    * @return formatted number
    */
   public static byte[] buildDisplayNumber(BigInteger number, int size, boolean right)
   {
     byte[] bytes = null;
     String format = String.format("%%0%dd", size);
     String result = String.format(format, number.abs());
     try
     {
       // Digits are encoded in EBCDIC, where each digit byte has F as its zone nibble. A negative
       // sign replaces that zone with D, so -12 with size 3 and a right sign gives F0 F1 D2.
       bytes = result.getBytes("IBM1047");
     }
     catch (UnsupportedEncodingException e)
     {
       log.log(Level.INFO, "", e);
     }

     if ( number.signum() < 0 )
     {
       int ix = right?bytes.length-1:0;
       byte item = (byte)(bytes[ix]&0x0F);
       item |= 0xD0;
       bytes[ix] = item;
     }
     return bytes;
   }

   /**
    * Worker method to build the SEPARATE form of a display number including sign conventions as specified
    * @param number - big integer to create form rep for
    * @param size
    * @param right true if sign right
    * @return formatted number
    */
   public static byte[] buildDisplayNumberSeparate(BigInteger number, int size, boolean right)
   {
     byte[] bytes = null;
     String sign = number.signum()<0?"-":"+";
     String format = String.format("%%0%dd", size);
     String result = String.format(format, number.abs());
     if ( right )
       result = result + sign;
     else
       result = sign + result;
     try
     {
       bytes = result.getBytes("IBM1047");
     }
     catch (UnsupportedEncodingException e)
     {
       log.log(Level.INFO, "", e);
     }
     return bytes;
   }
   
   /**
    * Takes byte array representing raw ZONED decimal number and forms a number that can be converted
    * to a BigDecimal
    * @param source
    * @return
    * @throws Exception
    */
   public static BigDecimal formatDisplayNumber(byte[] source) throws Exception
   {
     int ix = source.length-1;
     byte sign;
     boolean negative = false;
     boolean found = false;
     
     // separate sign characters are left for formatNumber to parse
     sign = source[ix];
     // A separate sign is checked first at the end, then at the start, before zoned overpunch
     // signs are considered.
     if ( sign != PLUS && sign != MINUS )
     {
       sign = source[0];
       if ( sign != PLUS && sign != MINUS )
       {
         sign = (byte)( source[ix] & 0xf0);
         switch(sign)
         {
         // Falls through on purpose: D marks a negative value and C a positive one. In both cases
         // the zone is restored to F so the byte decodes as a plain digit.
         case (byte)0xd0:
            negative = true;
         case (byte)0xc0:
          // Modifies the caller's array in place.
          source[ix] |= 0xf0;
          found = true;
          break;
         default:
           break;
         }
         if ( !found )
         {
           sign = (byte)( source[0] & 0xf0);
           switch(sign)
           {
             case (byte)0xc0:
                source[0] |= 0xf0;
                break;
             case (byte)0xd0:
                negative = true;
                source[0] |= 0xf0;
                break;
             default:
                break;
           }
         }
       }
       else
         found = true;
     }
     else
       found = true;
     BigDecimal result = formatNumber(new String(source,"IBM1047"));
     return negative?result.negate():result;
   }
   
   /**
    * Parse a number String allowing a leading or trailing sign
    * @param value 
    * @return
    * @throws Exception
    */
   public static BigDecimal formatNumber(String value) throws Exception
   {
     value = value.trim();
     int end = value.length();

     if ( end == 0 )
       return new BigDecimal(0);

     end--;

     DecimalFormat format = new DecimalFormat();
     format.setParseBigDecimal(true);
     // Sign detection applies only to strings of two or more characters. The suffix checks come
     // first, so "-5-" is parsed with a trailing minus.
     if ( end > 0 )
     {
       if ( value.charAt(end) == '-' )
       {
         format.setNegativeSuffix(String.valueOf('-'));
         format.setNegativePrefix(EMPTY);
       }
       else if ( value.charAt(0) == '-' )
       {
         format.setNegativeSuffix(EMPTY);
         format.setNegativePrefix(String.valueOf('-'));
       }
       else if ( value.charAt(end) == '+' )
       {
         format.setPositiveSuffix(String.valueOf('+'));
         format.setPositivePrefix(EMPTY);
       }
       else if ( value.charAt(0) == '+' )
       {
         format.setPositiveSuffix(EMPTY);
         format.setPositivePrefix(String.valueOf('+'));
       }
     }
     return (BigDecimal)format.parse(value);
   }

   /**
    * Convert String number to an UNSIGNED packed value with size specified in {@code len}
    * @param input
    * @param len
    * @return values as Byte array
    * @throws Exception
    */
   public static byte[] pack(String input, int len) throws Exception
   {
     byte[] bytes = pack(input, false);
     if ( bytes.length > len ) throw new TTException("Number too big for target");
     // Shorter results are right aligned with zero bytes in front, which keeps the packed value
     // and its sign nibble intact.
     if ( bytes.length < len )
     {
       byte[] newbytes = new byte[len];
       int ix = bytes.length;
       System.arraycopy(bytes, 0, newbytes, len-ix, ix);
       bytes = newbytes;
     }
     return bytes;
   }

   /**
    * Convert String number to packed value with size specified in {@code len}
    * @param input
    * @param len
    * @param signed
    * @return values as Byte array
    * @throws Exception
    */
   public static byte[] pack(String input, int len, boolean signed) throws Exception
   {
     byte[] bytes = pack(input, signed);
     if ( bytes.length > len ) throw new TTException("Number too big for target");
     if ( bytes.length < len )
     {
       byte[] newbytes = new byte[len];
       int ix = bytes.length;
       System.arraycopy(bytes, 0, newbytes, len-ix, ix);
       bytes = newbytes;
     }
     return bytes;
   }

   /**
    * Convert number String to COMP-3 equivalent
    * 
    * @param input String representation of a number
    * @param signed only output a sign when we know that this is required
    * @return values as Byte array
    * @throws Exception
    */
   public static byte[] pack(String input, boolean signed) throws Exception
   {
     if ( input == null ) input = "0";
     BigDecimal decimal = formatNumber(input);
     // The unscaled value drops the decimal point, so "12.34" packs as 1234. The scale is not
     // recorded.
     BigInteger integer = decimal.unscaledValue();
     input = integer.abs().toString();
     StringBuilder str = new StringBuilder(input.length() + 2);
     // Pads the digits so that digits plus sign nibble form an even count. For example, -123
     // becomes "123D", giving the bytes 12 3D.
     if ( input.length() % 2 == 0 ) str.append('0');
     str.append(input);
     if ( integer.signum() < 0 )
       str.append('D');
     else if ( signed )
       str.append('C');
     else
       str.append('F');

     int size = str.length() / 2;
     byte[] b = new byte[size];
     int index = str.length();
     int counter = 0;
     for (int i = 0; i < index; i += 2)
     {
       String substr = str.substring(i, i + 2);
       b[counter++] = (byte)Integer.parseInt(substr, 16);
     }

     return b;
   }

   /**
    * Convert int to packed value ({@code len} bytes)
    * @param input
    * @param len
    * @return values as Byte array
    * @throws Exception
    */
   public static byte[] pack(int input, int len) throws Exception
   {
     // Pads to len digits, which is about twice the digits len bytes can hold. Leading zeros are
     // dropped again when the string is parsed.
     String format = String.format("%%0%dd", len);
     String result = String.format(format, input);
     byte[] bytes = pack(result, false);
     if ( bytes.length > len ) throw new TTException("Number too big for target");
     if ( bytes.length < len )
     {
       byte[] newbytes = new byte[len];
       int ix = bytes.length;
       System.arraycopy(bytes, 0, newbytes, len-ix, ix);
       bytes = newbytes;
     }
     return bytes;
   }

   /**
    * Convert a Big Integer value to packed value ({@code len} bytes)
    * @param input
    * @param len
    * @return packed equivalent of input
    * @throws Exception
    */
   public static byte[] pack(BigInteger input, int len) throws Exception
   {
     String format = String.format("%%0%dd", len);
     String result = String.format(format, input);
     return pack(result, len);
   }

   /**
    * Convert a Big Integer value to packed value ({@code len} bytes)
    * @param input
    * @param len
    * @param signed
    * @return packed equivalent of input
    * @throws Exception
    */
   public static byte[] pack(BigInteger input, int len, boolean signed) throws Exception
   {
     String format = String.format("%%0%dd", len);
     String result = String.format(format, input);
     return pack(result, len, signed);
   }

   /**
    * Convert packed number to a number
    * @param bytes
    * @return number represented by packed byte array
    * @throws Exception
    */
   public static BigInteger unpack(byte[] bytes) throws Exception
   {
     Formatter fmt = new Formatter();
     for (byte element : bytes)
     {
       // Each byte becomes two hex digits; the last nibble is the sign.
       fmt.format("%02X", element);
     }
     return unpack(fmt.toString());
   }

   /**
    * Convert packed number as string to a number
    * @param string
    * @return number represented by packed String
    * @throws Exception
    */
   public static BigInteger unpack(String string) throws Exception
   {
     int ix = string.length() - 1;
     try
     {
       BigInteger bigint = new BigInteger(string.substring(0, ix));
       char sign = string.charAt(ix);
       switch ( sign )
       {
         case 'd':
         case 'D':
           bigint = bigint.negate();
         // Falls through on purpose, so D negates while C and F leave the value positive. Any
         // other sign nibble is rejected.
         case 'F':
         case 'f':
         case 'C':
         case 'c':
           break;
         default:
           throw new NumberFormatException(String.format("%s is not a valid packed number", string));
       }
       return bigint;
     }
     catch (Exception e)
     {
       // A non-digit nibble in the body, or an empty string, is reported as the same
       // NumberFormatException.
       throw new NumberFormatException(String.format("%s is not a valid packed number", string));
     }
   }

   /**
    * Convert a Short into an Unsigned short
    * @param value
    * @return value as unsigned short
    */
   public static int getUShort(short value)
   {
     // -1 maps to 65535. Non-negative values are returned unchanged.
     return value < 0?(fullbits+value):value;
   }
   
   public static short putUShort(int value)
   {
     // Inverse of getUShort: 65535 maps back to -1. Values above 65535 or below -32768 are not
     // range checked.
     return value>Short.MAX_VALUE?(short)(value-fullbits):(short)value;
   }
}
