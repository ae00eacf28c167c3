package com.ca.testingtools.common;

import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Utility class to centralize address rendering to/from byte arrays or
 * strings. Includes ability to render either as a TerMinator Packet field with
 * address high/low and ALET or a simple one line string
 * 
 * 
 */
public class MFAddress implements Cloneable, Comparable<MFAddress>
{
   static final String cacopyright = "Copyright (c) 2017 Example Corp";
   /*
    * When we use unsigned max values we'll normally need to represent these as
    * BigIntegers. Use this in them
    */
   public static final BigInteger MAX_UINT = new BigInteger("ffffffff", 16);
   /*
    * Unsigned 64 bit maximum as a BigInteger
    */
   public static final BigInteger MAX_ULONG =
     new BigInteger("ffffffffffffffff", 16);
   /**
    * Two to the power 32, added to a negative value to turn a signed 32 bit quantity into its
    * unsigned equivalent, so -1 becomes ffffffff.
    */
   protected static final BigInteger UINT_PLUS_ONE =
     MAX_UINT.add(BigInteger.ONE);
   /**
    * Two to the power 64, used the same way for 64 bit values when an offset takes the address
    * below zero.
    */
   protected static final BigInteger ULONG_PLUS_ONE =
     MAX_ULONG.add(BigInteger.ONE);
   private static final String sourceClass = MFAddress.class.getName();

   private Logger log = Logger.getLogger(sourceClass);

   public enum Amode
   {
     UNDEFINED,
     AMODE24,
     AMODE31,
     AMODE64;
   };

   public class TTAddressFormatException extends TTException
   {

     private static final long serialVersionUID = 6963953559383197903L;

     public TTAddressFormatException()
     { }

     /**
      * @param message
      */
     public TTAddressFormatException(String message)
     {
       super(message);
     }

     /**
      * @param string
      * @param cause
      */
     public TTAddressFormatException(String string, Throwable cause)
     {
       super(string, cause);
     }

     /**
      * @param cause
      */
     public TTAddressFormatException(Throwable cause)
     {
       super(cause);
     }

   }

   private static final long serialVersionUID = -5801480737622998628L;

   /**
    * A zero address
    */
   public static final MFAddress ZERO_ADDR = new MFAddress();

   /**
    * Neither mask is read in this class; the flag bit tests below use long literals so that
    * getLow() values are not sign extended.
    */
   private static final int FLAG_BIT = 0x80000000;
   private static final int HIGH_BYTE = 0xFF000000;

   /**
    * Actual address bits/value
    */
   protected BigInteger address = BigInteger.ZERO;

   /**
    * alet field
    */
   protected BigInteger alet = BigInteger.ZERO;

   /**
    * amode - 24/31/64
    */
   protected Amode amode = Amode.UNDEFINED;

   /**
    * Create an address based on passed Byte group
    * 
    * @param address
    *            - 4/8 or 8/4 Bytes representing address high/low plus 4 Bytes
    *            representing ALET.
    * @throws Exception
    */
   public MFAddress(byte[] address) throws Exception
   {
     this();
     // An empty array is treated as a 4 byte zero address, so it yields AMODE31 rather than an
     // error.
     if ( address == null ) { throw new NullPointerException("null Address bytes"); }
     if ( address.length == 0 ) address = new byte[4];
     switch ( address.length )
     {
       case 4:
         setAddress(address);
         amode = Amode.AMODE31;
         break;
       case 8:
         setAddress(address);
         // An 8 byte value with zero high word keeps UNDEFINED so that getAmode() can settle on
         // AMODE31 later.
         if ( getHigh() != 0 )
           amode = Amode.AMODE64;
         else
           amode = Amode.UNDEFINED;
         break;
       // 13 bytes matches the toByteArray() layout, but the trailing amode byte is ignored here
       // and amode stays UNDEFINED.
       case 12:
       case 13:
       {
         byte buff[] = new byte[8];
         System.arraycopy(address, 0, buff, 0, 8);
         setAddress(buff);
         buff = new byte[4];
         System.arraycopy(address, 8, buff, 0, 4);
         setAlet(buff);
       }
         break;
       default:
         // Lengths 1 to 7 other than 4 are taken as a plain value with amode UNDEFINED; 9, 10, 11
         // and 14 or more are rejected.
         if ( address.length < 8 )
           setAddress(address);
         else
           throw new TTAddressFormatException("Invalid byte array size");
         break;
     }
   }

   /**
    * Create an address based on passed Byte group
    * 
    * @param address
    *            - 4/8 Bytes representing address high/low
    * @param alet
    *            - 4 Bytes representing ALET.
    * @throws Exception
    */
   public MFAddress(byte[] address, byte[] alet) throws Exception
   {
     this();
     setAddress(address);
     setAlet(alet);
   }

   /**
    * Reads exactly 13 bytes in the toByteArray() order: 8 address, 4 ALET, then the amode ordinal.
    * An ordinal outside the enum throws ArrayIndexOutOfBoundsException.
    */
   public MFAddress(ByteBuffer buffer) throws Exception
   {
     this();
     byte[] addr = new byte[8];
     byte[] alet = new byte[4];
     buffer.get(addr);
     buffer.get(alet);
     byte amode = buffer.get();
     setAddress(addr);
     setAlet(alet);
     setAmode(Amode.values()[amode]);
   }

   /**
    * Create a new address with provided value (but use address high/low as two
    * 32 bit numbers)
    * 
    * @param high
    *            - upper 32 bits
    * @param low
    *            - lower 32 bits
    * @throws Exception
    */
   public MFAddress(long high, long low) throws Exception
   {
     this();
     // Negative halves are converted through their hex text. A sign-extended 32 bit word, such as
     // -1, is read as its 32 bits (ffffffff); other negative values exceed MAX_UINT and are rejected.
     if ( high >= 0 && low >= 0 )
     {
       setAddress(BigInteger.valueOf(high), BigInteger.valueOf(low));
     }
     else
       // my setters won't handle -ve numbers ( and shouldn't ) so want to parse
       // here and avoid negative string
     {
       String highstr = (int)high == high ? Integer.toHexString((int)high) : Long.toHexString(high);
       String lowstr = (int)low == low ? Integer.toHexString((int)low) : Long.toHexString(low);
       setAddress(new BigInteger(highstr, 16), new BigInteger(lowstr, 16));
     }
   }

   /**
    * Create an address based on passed String - can include high/low address,
    * ALET and/or amode in one line String version ("100_10001234:0302-AMODE31")
    * 
    * @param value
    * @throws Exception 
    */
   public MFAddress(String value) throws Exception
   {
     this();
     if ( value == null ) throw new NullPointerException("Null address String");
     // Only the first space is turned into the high/low separator, so "100 10001234" parses like
     // "100_10001234".
     String address = value.trim().replaceFirst(" ", "_");
     String high = null;
     String low = null;
     String alet = null;
     String amode = null;
     int endalet;
     // The fields are located from the right: "-" ends the ALET, ":" ends the low word and "_"
     // ends the high word. For "100_10001234:0302-AMODE31" this gives high 100, low 10001234, ALET
     // 0302 and AMODE31.
     int amodestart = address.indexOf('-');

     if ( amodestart == -1 )
     {
       endalet = address.length();
       amodestart = address.length();
     }
     else
     {
       endalet = amodestart;
       amode = address.substring(amodestart + 1);
     }
     int endlow;
     int aletstart = address.indexOf(':');
     if ( aletstart == -1 )
     {
       endlow = endalet;
       aletstart = endalet;
     }
     else
     {
       endlow = aletstart;
       alet = address.substring(aletstart + 1, amodestart);
     }
     int startlow;
     int endhigh = address.indexOf('_');
     if ( endhigh == -1 )
     {
       startlow = 0;
     }
     else
     {
       startlow = endhigh + 1;
       high = address.substring(0, endhigh);
     }
     low = address.substring(startlow, endlow);

     try
     {
       // A missing high word counts as zero. An empty low field such as "100_" makes BigInteger
       // throw NumberFormatException, which is logged and rethrown.
       setAddress(new BigInteger(( high == null ) ? "0" : high, 16),
                  new BigInteger(low, 16));

       // The ALET must be valid hex; it is not masked to 32 bits on this path.
       if ( alet != null ) setAlet(alet);
       if ( amode != null ) 
         setAmode(Amode.valueOf(amode));
     }
     catch (Exception e)
     {
       log.log(Level.WARNING, e.getClass().getSimpleName(), e);
       throw e;
     }
   }

   private MFAddress()
   {}

   /**
    * Add an offset to current address and return this as a separate Address
    * object
    * 
    * @param offset
    *            - address/long
    * @return
    */
   public MFAddress add(long offset)
   {
     // saves overhead and deals with/avoids possible -ve overflow problems
     if ( offset == 0L ) return this;

     BigInteger result = address.add(BigInteger.valueOf(offset));
     // Wraps modulo 2^64. Subtracting 1 from zero gives ffffffffffffffff instead of a negative
     // address.
     result = toULong(result);

     try
     {
       MFAddress newaddr = clone();
       newaddr.address = result;
       return newaddr;
     }
     catch (CloneNotSupportedException e)
     {
       log.log(Level.INFO, e.getClass().getSimpleName(), e);
     }
     // Only reached if clone fails, which cannot happen while this class implements Cloneable.
     return ZERO_ADDR;
   }

   @Override
   public MFAddress clone() throws CloneNotSupportedException
   {
     MFAddress result = (MFAddress)super.clone();
     // Both BigIntegers are rebuilt from their bytes, so the copy shares no fields with the
     // original.
     result.address = new BigInteger(address.toByteArray());
     result.alet = new BigInteger(alet.toByteArray());
     return result;
   }

   @Override
   public boolean equals(Object obj)
   {
     // Amode is not compared, so two addresses that differ only in amode are equal. compareTo
     // ignores the ALET as well, so it is not consistent with equals.
     if ( this == obj ) return true;
     if ( !( obj instanceof MFAddress ) ) { return false; }
     MFAddress other = (MFAddress)obj;
     if ( other.address.equals(this.address) ) return other.alet
       .equals(this.alet);
     return false;
   }

   @Override
   public int hashCode()
   {
     return 31 * address.hashCode() + alet.hashCode();
   }

   public String getAddrString()
   {
     return HexUtil.toRegisterHex(address.toByteArray());
   }

   /**
    * Get ALET as a long value
    * 
    * @return
    */
   public long getAlet()
   {
     return alet.longValue();
   }

   /**
    * Get ALET as Hex String
    * 
    * @return
    */
   public String getAletString()
   {
     return HexUtil.toHex(HexUtil.sizeBytes(alet.toByteArray(), 4));
   }

   /**
    * Return a copy off the amode value
    * 
    * @return
    */
   public Amode getAmode()
   {
     // Resolves UNDEFINED permanently on first read. Later calls, and toString, then report the
     // inferred mode.
     if ( amode == Amode.UNDEFINED )
     {
       if ( getHigh() == 0L )
         amode = Amode.AMODE31;
       else
         amode = Amode.AMODE64;
     }
     return amode;
   }

   /**
    * Return high 32 bits of current address
    * 
    * @return
    */
   public long getHigh()
   {
     return address.divide(UINT_PLUS_ONE).longValue();
   }

   /**
    * Return high 32 bits of current address as Hex String
    * 
    * @return
    */
   public String getHighString()
   {
     return HexUtil.toHex(HexUtil.sizeBytes((address.divide(UINT_PLUS_ONE))
       .toByteArray(), 4));
   }

   /**
    * Return low 32 bits of current address
    * 
    * @return
    */
   public long getLow()
   {
     return address.mod(UINT_PLUS_ONE).longValue();
   }

   /**
    * Return low 32 bits of current address as Hex String
    * 
    * @return
    */
   public String getLowString()
   {
     return HexUtil.toHex(HexUtil.sizeBytes((address.mod(UINT_PLUS_ONE))
       .toByteArray(), 4));
   }

   /**
    * Return offset from this address to argument as a long
    * @param address
    * @return offset as long
    */
   public long getOffset(MFAddress address)
   {
     // Truncates to a signed long, so distances of 2^63 or more wrap around.
     return this.address.subtract(address.address).longValue();
   }

   /**
    * Set ALET from Byte array
    * 
    * @param alet
    */
   public void setAlet(byte[] alet)
   {
     // Arrays longer than 4 bytes are passed through sizeBytes to 4. They are read as signed, and
     // toUint then maps negative values to their unsigned form.
     if ( alet == null || alet.length == 0 )
       setAlet(BigInteger.ZERO);
     else
       setAlet(new BigInteger(HexUtil.sizeBytes(alet, 4)));
   }

   /**
    * set ALET from a long value
    * 
    * @param alet
    */
   public void setAlet(long alet)
   {
     // A negative long is taken as a 32 bit two's complement value, so -1 becomes ffffffff.
     if ( alet < 0 )
       setAlet(BigInteger.valueOf(alet).add(UINT_PLUS_ONE));
     else
       setAlet(BigInteger.valueOf(alet));
   }

   /**
    * Set ALET from Hex String
    * 
    * @param alet
    */
   public void setAlet(String alet)
   {
     this.alet = new BigInteger(alet, 16);
   }

   /**
    * set a new Amode value
    * 
    * @param amode
    */
   public MFAddress setAmode(Amode amode)
   {
     this.amode = amode;
     // AMODE64 is downgraded to UNDEFINED when the high word is zero. getAmode() will then report
     // AMODE31.
     if ( ( getHigh() == 0L ) && ( this.amode == Amode.AMODE64 ) )
       this.amode = Amode.UNDEFINED;
     return this;
   }

   /**
    * Subtract an offset to current address and return this as separate Address
    * object
    * 
    * @param offset
    *            - address/long
    * @return
    */
   public MFAddress subtract(long offset)
   {
     // Negating Long.MIN_VALUE overflows back to itself, so subtracting it adds it instead.
     return add(0L - offset);
   }

   public long subtract(MFAddress addr)
   {
     return this.address.subtract(addr.address).longValue();
   }

   public long add(MFAddress addr)
   {
     return this.address.add(addr.address).longValue();
   }

   
   
   /**
    * Returns a Byte array representing the Address object
    * @return array of 13 bytes, 8 address, 4 alet, 1 amode
    */
   public byte[] toByteArray()
   {
     byte[] result = new byte[13];
     byte[] add = HexUtil.sizeBytes(address.toByteArray(), 8);
     System.arraycopy(add, 0, result, 0, 8);
     add = HexUtil.sizeBytes(alet.toByteArray(), 4);
     System.arraycopy(add, 0, result, 8, 4);
     // The ordinal fixes the wire value, so reordering the Amode enum breaks data written earlier
     // and read by the ByteBuffer constructor.
     result[12] = (byte)amode.ordinal();
     return result;
   }

   /**
    * Creates a rendering of the address - full de-tailed or simple version 
    * @param fullDescription - true for amode/alet rendering of getText() for compact
    * @return
    */
   public String getText(boolean fullDescription)
   {
     if ( fullDescription )
     {
       return this.toString();
     }
     byte[] buff = address.toByteArray();

     switch ( amode )
     {
       case UNDEFINED:
       case AMODE64:
         // Deliberate fall-through: with a zero high word a 64 bit or undefined address prints as
         // a 4 byte value.
         if ( getHigh() != 0 ) return HexUtil.toRegisterHex(buff);
       case AMODE24:
       case AMODE31:
       default:
         buff = HexUtil.sizeBytes(buff, 4);
         return HexUtil.toHex(buff);
     }
   }

   /**
    * Generates a simple String representation of the Address
    */
   @Override
   public String toString()
   {
     StringBuilder value = new StringBuilder(24);
     byte[] buff = address.toByteArray();
     switch ( amode )
     {
       case UNDEFINED:
       case AMODE64:
         // As in getText, a zero high word falls through to the 4 byte form. This reads the field
         // directly, so it does not resolve UNDEFINED.
         if ( getHigh() != 0 )
         {
           value.append(HexUtil.toRegisterHex(buff));
           break;
         }
       case AMODE24:
       case AMODE31:
       default:
         buff = HexUtil.sizeBytes(buff, 4);
         value.append(HexUtil.toHex(buff));
         break;
     }
     if ( !alet.equals(BigInteger.ZERO) )
     {
       value.append(':');
       value.append(HexUtil.toHex(HexUtil.sizeBytes(alet.toByteArray(), 4)));
     }
     if ( amode != Amode.UNDEFINED )
     {
       value.append('-');
       value.append(amode.name());
     }
     return value.toString();
   }

   /**
    * set the address from given High/Low address specification
    * 
    * @param high
    * @param low
    * @throws TTAddressFormatException 
    */
   private void setAddress(BigInteger high, BigInteger low) throws TTAddressFormatException
   {
     if ( high.compareTo(MAX_UINT) > 0 ) throw new TTAddressFormatException("High Order address exceeds expected value");
     if ( low.compareTo(MAX_UINT) > 0 ) throw new TTAddressFormatException("Low Order address exceeds expected value");

     // High and low are joined as high * 2^32 + low. Each half has already been checked to be at
     // most ffffffff.
     address = toUint(high).shiftLeft(32).add(toUint(low));
   }

   /**
    * Set the Address from a byte array of size up to 8 bytes
    * 
    * @param addr
    */
   private void setAddress(byte[] addr)
   {
     if ( addr == null ) throw new NullPointerException("Null byte array" );
     if ( addr.length == 0 ) addr = new byte[8];
     // The bytes are read as an unsigned value.
     address = new BigInteger(1, addr);
   }

   /**
    * set ALET from big Integer (bits above 32 are cleared)
    * 
    * @param alet
    */
   private void setAlet(BigInteger alet)
   {
     this.alet = toUint(alet);
   }

   /** Helper to support 32 bit unsigned values as positive BigIntegers */
   private BigInteger toUint(BigInteger value)
   {
     BigInteger result = value;
     if ( value.signum() == -1 )
     {
       result = UINT_PLUS_ONE.add(value);
     }

     // Clears top bits one at a time until the value fits in 32 bits. This is the same as masking
     // with ffffffff for non-negative input.
     while ( result.bitLength() > 32 )
     {
       result = result.clearBit(result.bitLength() - 1);
     }
     return result;
   }

   /** Helper to support 64 bit unsigned values as positive BigIntegers */
   private BigInteger toULong(BigInteger value)
   {
     BigInteger result = value;
     if ( value.signum() == -1 )
     {
       result = ULONG_PLUS_ONE.add(value);
     }

     while ( result.bitLength() > 64 )
     {
       result = result.clearBit(result.bitLength() - 1);
     }
     return result;

   }

   /* ***
    * Methods to support flag bit handling
    */

   /**
    * Check if the address had the TERMINator "flag bit" set
    * (high bit set on a 31 bit address)
    * @return
    */
   public boolean hasFlagBit()
   {
     // getAmode() turns UNDEFINED into AMODE31 or AMODE64 before the switch, so the default branch
     // is reached only for other values.
     switch( getAmode() )
     {
     case AMODE64:
       return false;
     case AMODE31:
     {
     long low = getLow();
       long flag = low & 0x80000000L;
       return flag != 0;
     }
     case AMODE24:
     {
       long low = getLow();
       // For 24 bit addresses the whole top byte counts as the flag, not just the top bit.
       long flag = low & 0xff000000L;
       return flag != 0;
     }
     default:
       return false;
     }
   }

   /**
    * Method for strip the flagbit from a 31/24 bit address
    * @return address with flag bit removed
    */
   public MFAddress stripFlagBit()
   {
     if ( hasFlagBit() )
     {
       try
       {
         long low;

         switch( getAmode() )
         {
         case AMODE31:
           low = getLow() & 0x7FFFFFFFL;
           break;
         case AMODE24:
           low = getLow() & 0x00FFFFFFL;
           break;
         default:
           return this;
         }
         // The stripped copy has amode UNDEFINED and keeps the ALET.
         MFAddress stripped = new MFAddress(getHigh(), low);
         stripped.alet = alet;
         return stripped;
       }
       catch (Exception e)
       {
         log.log(Level.INFO, e.getClass().getSimpleName(), e);
       }
     }
     return this;
   }

  @Override
  public int compareTo(MFAddress o)
  {
    return this.address.compareTo(o.address);
  }

}
