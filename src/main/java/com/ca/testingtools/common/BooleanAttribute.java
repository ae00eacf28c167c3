/*
 * String attribute that also derives a Boolean. setValue accepts true or yes in any case, or any
 * text that parses as nonzero hexadecimal, and stores the result's text as the display string.
 */
package com.ca.testingtools.common;

public class BooleanAttribute extends StringAttribute implements IAttribute
{
    static final String cacopyright = "Copyright (c) 2017 Example Vendor";
    private Boolean value;

    public BooleanAttribute(String nme, String ttl, String val)
    {
        super(nme,ttl,val);
    }

    public Object setValue(String val)
    {
        super.setValue(val);

        value = Boolean.valueOf(val);
        if (!value)
        {
            value = (val!=null && val.equalsIgnoreCase("yes"));
            if (!value)
            {
                try
                {
                    // Text that is not valid hexadecimal, null included, throws here and leaves
                    // false. For example, "1A" gives 26 and so true, while "no" gives false.
                    Integer i = Integer.valueOf(val,16);
                    if (i != 0) value = true;
                    else
                    {
                        i = Integer.valueOf(val);
                        if (i != 0) value = true;
                    }
                }
                catch (NumberFormatException ignore) {}
            }
        }

        rawvalue = val;
        string = this.value.toString();
        return value;
    }

    public int getType()
    {
        return IAttribute.BOOLEANATTRIBUTE;

    }
}
