/*
 * Language attribute on top of HexAttribute: after the superclass parses the text into value,
 * setValue keeps only the COBOL, ASM and PL1 bits and sets the display string to the language
 * name, or to a hex form otherwise.
 */
package com.ca.testingtools.common;

public class LanguageAttribute extends HexAttribute implements IAttribute {
    final static String cacopyright = "Copyright (c) 2017 Example Vendor"; //$NON-NLS-1$

    public LanguageAttribute(String name, String title, String text) {
        super(name, title, text);
    }

    @Override
    public Object setValue(String modify) {
        super.setValue(modify);
        int mask;
        // The mask is 176 (128 | 32 | 16). For example, 0x24 masks to 0x20 and shows as COBOL,
        // while 0x30 keeps two bits, matches no case and shows as 0x30.
        mask = COBOL | PL1 | ASM;
        value = value & mask;
        switch (value.intValue()) {
        	case ASM:
        		string = "ASM";
        		break;
        	case COBOL:
        		string = "COBOL";
        		break;
        	case PL1:
        		string = "PL/I";
        		break;
        	default:
        		string = String.format("0x%X", value);
        }
        return value;
    }

    @Override
    public int getType() {
        return IAttribute.LANGUAGEATTRIBUTE;
    }


}
