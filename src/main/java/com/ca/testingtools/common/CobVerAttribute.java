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
        // Only the listed codes replace the display string with a localized label. Other codes
        // keep the numeric text set by IntAttribute.
        switch(value)
        {
            case 1:
                string = Messages.getString("CobVerAttribute.1"); //$NON-NLS-1$
                break;
            case 10:
                string = Messages.getString("CobVerAttribute.2"); //$NON-NLS-1$
                break;
            case 11:
                string = Messages.getString("CobVerAttribute.3"); //$NON-NLS-1$
                break;
            case 12:
                string = Messages.getString("CobVerAttribute.4"); //$NON-NLS-1$
                break;
            case 13:
                string = Messages.getString("CobVerAttribute.5"); //$NON-NLS-1$
                break;
            case 20:
                string = Messages.getString("CobVerAttribute.6"); //$NON-NLS-1$
                break;
            case 21:
                string = Messages.getString("CobVerAttribute.7"); //$NON-NLS-1$
                break;
            case 22:
                string = Messages.getString("CobVerAttribute.8"); //$NON-NLS-1$
                break;
            case 23:
                string = Messages.getString("CobVerAttribute.9"); //$NON-NLS-1$
                break;
            case 31:
                string = Messages.getString("CobVerAttribute.10"); //$NON-NLS-1$
                break;
            case 32:
                string = Messages.getString("CobVerAttribute.11"); //$NON-NLS-1$
                break;
            case 33:
                string = Messages.getString("CobVerAttribute.12"); //$NON-NLS-1$
                break;
            case 34:
                string = Messages.getString("CobVerAttribute.13"); //$NON-NLS-1$
                break;
        }
        return value;
    }

    /**
     * Type code 17 makes Attribute.getInstance rebuild this subclass for registered names.
     */
    public int getType()
    {
        return IAttribute.COBVERATTRIBUTE;
    }

}
