/*
 * Hex attribute for the NFLG field: after the base class handles the value, setValue replaces the
 * attribute's text with a fixed description when the value matches one of four NFLG constants, and
 * getType reports NFLGATTRIBUTE.
 */
package com.ca.testingtools.common;

/**
 * Simple class to handle NFLG attribute
 *
 */
public class NflgAttribute extends HexAttribute implements IAttribute
{
  static final String cacopyright = "Copyright (c) 2017 Example Corp";

  public NflgAttribute(String name, String title, String value)
  {
    super(name, title, value);
  }

  /** 
   * Set NFLG value
   * @see com.ca.testingtools.common.HexAttribute#setValue(java.lang.String)
   */
  @Override
  public Object setValue(String value)
  {
    super.setValue(value);
    // The switch reads this.value only after super.setValue has run; a value matching none of the
    // four cases leaves string as this method found it.
    switch ( this.value )
    {
      case gt_nflgp:
        string = "NAME has Duplicates";
        break;
      case gt_nflgs:
        string = "LABEL has SYNONYM TABLE";
        break;
      case gt_nflgd:
        string = "NAME is DATA NAME";
        break;
      case gt_nflgl:
        string = "NAME is LABEL/PARAGRAPH";
        break;
    }
    // Returns the stored field rather than the argument string.
    return this.value;
  }

  @Override
  public int getType()
  {
    return IAttribute.NFLGATTRIBUTE;
  }
}
