/*
 * Integer attribute for the OPTVER field: after the base class handles the value, setValue
 * replaces the attribute's text with a readable optimizer version name when the value matches one
 * of thirteen constants, and getType reports OPTVERATTRIBUTE.
 */
package com.ca.testingtools.common;

/**
 * Simple class to handle OPTVER ( optimize version ) field
 *
 */
public class OptVerAttribute extends IntAttribute implements IAttribute
{
  static final String cacopyright = "Copyright (c) 2017 Example Corp";

  public OptVerAttribute(String name, String title, String value)
  {
    super(name, title, value);
  }

  /** 
   * Set OPTVER value
   * @see com.ca.testingtools.common.IntAttribute#setValue(java.lang.String)
   */
  @Override
  public Object setValue(String value)
  {
    // Called first so that the switch below reads this.value as the base setter leaves it.
    super.setValue(value);
    // There is no default case, so a value outside the listed constants keeps whatever text string
    // already held.
    switch ( this.value )
    {
    case gt_m_ono:
      string = "NOT OPTIMIZED";
      break;
    case gt_m_ovs:
      string = "VS";
      break;
    case gt_m_o51:
      string = "VS - Ver. 5.1";
      break;
    case gt_m_o60:
      string = "VS - Ver. 6.0";
      break;
    case gt_m_061:
      string = "VS - Ver. 6.1";
      break;
    case gt_m_o70:
      string = "VS - Ver. 7.0";
      break;
    case gt_m_o11:
      string = "II Version 1.1";
      break;
    // This one constant stands for both versions 1.2 and 1.3 and shares a single text.
    case gt_m_o13:
      string = "II - Version 1.2/1.3";
      break;
    case gt_m_o20:
      string = "OPTIMIZER 2.0";
      break;
    case gt_m_o21:
      string = "OPTIMIZER 2.1";
      break;
    case gt_m_o22:
      string = "OPTIMIZER 2.2";
      break;
    case gt_m_o30:
      string = "OPTIMIZER 3.0";
      break;
    case gt_m_o31:
      string = "OPTIMIZER 3.1";
      break;
    }
    // Returns the stored field, not the string argument.
    return this.value;
  }

  @Override
  public int getType()
  {
    return IAttribute.OPTVERATTRIBUTE;
  }
}
