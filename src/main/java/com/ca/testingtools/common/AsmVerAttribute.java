/*
 * Hex-backed attribute for an assembler-type code. After the inherited setValue parses the text
 * into value, three known codes replace the display string with an assembler name. Any other code
 * leaves string as it was, and the parsed value is returned.
 */
package com.ca.testingtools.common;

public class AsmVerAttribute extends HexAttribute implements IAttribute
{
    static final String cacopyright = "Copyright (c) 2017 Example Vendor";

    public AsmVerAttribute(String nme, String ttl, String val)
    {
        super(nme,ttl,val);
    }

    public Object setValue(String val)
    {
        super.setValue(val);
        switch(value)
        {
            case gt_m_fox:
                string = "IFOX";
                break;
            case gt_m_iev:
                string = "ASMH";
                break;
            case gt_m_smv:
                string = "HIGH LEVEL";
                break;
        }
        return value;
    }

    public int getType()
    {
        return IAttribute.ASMVERATTRIBUTE;
    }

}
