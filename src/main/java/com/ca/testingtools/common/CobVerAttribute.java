/*
 * Integer attribute for a COBOL compiler code. After the inherited setValue sets value, a
 * recognised code replaces the display string with text from Messages, while the returned result
 * stays the numeric value.
 */
package com.ca.testingtools.common;

public class CobVerAttribute extends IntAttribute implements IAttribute
{
    static final String cacopyright = "Copyright (c) 2017 Example Vendor";

    public CobVerAttribute(String nme, String ttl, String val)
    {
        super(nme,ttl,val);
    }

    public Object setValue(String val)
    {
        super.setValue(val);
        // Thirteen codes are recognised, mapped in order to the keys CobVerAttribute.1 through
        // CobVerAttribute.13. Any other code has no case, so string keeps whatever the superclass
        // put there and no error is raised.
        switch(value)
        {
            case gt_m_cvs:
                string = Messages.getString("CobVerAttribute.1"); //$NON-NLS-1$
                break;
            case gt_m_c21:
                string = Messages.getString("CobVerAttribute.2"); //$NON-NLS-1$
                break;
            case gt_m_c31:
                string = Messages.getString("CobVerAttribute.3"); //$NON-NLS-1$
                break;
            case gt_m_c32:
                string = Messages.getString("CobVerAttribute.4"); //$NON-NLS-1$
                break;
            case gt_m_c40:
                string = Messages.getString("CobVerAttribute.5"); //$NON-NLS-1$
                break;
            case gt_m_370:
                string = Messages.getString("CobVerAttribute.6"); //$NON-NLS-1$
                break;
            case gt_m_i12:
                string = Messages.getString("CobVerAttribute.7"); //$NON-NLS-1$
                break;
            case gt_m_i21:
                string = Messages.getString("CobVerAttribute.8"); //$NON-NLS-1$
                break;
            case gt_m_i22:
                string = Messages.getString("CobVerAttribute.9"); //$NON-NLS-1$
                break;
            case gt_m_i31:
                string = Messages.getString("CobVerAttribute.10"); //$NON-NLS-1$
                break;
            case gt_m_i32:
                string = Messages.getString("CobVerAttribute.11"); //$NON-NLS-1$
                break;
            case gt_m_i33:
                string = Messages.getString("CobVerAttribute.12"); //$NON-NLS-1$
                break;
            case gt_m_i34:
                string = Messages.getString("CobVerAttribute.13"); //$NON-NLS-1$
                break;
        }
        // Callers such as Attribute.getValue receive this number; the version name is kept only in
        // string.
        return value;
    }

    public int getType()
    {
        return IAttribute.COBVERATTRIBUTE;
    }

}
