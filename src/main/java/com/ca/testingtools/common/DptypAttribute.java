package com.ca.testingtools.common;

/**
 * Attribute class used to represent the DPTYP (Data Type) of a data entity.
 */
public class DptypAttribute extends HexAttribute implements IAttribute {
	static final String cacopyright = "Copyright (c) 2017 Acme";

	/**
	 * Constructor
	 *
	 * @param name	Attribute name
	 * @param title	Attribute title string
	 * @param value	Attribute value string
	 */
	public DptypAttribute(String name, String title, String value) {
		super(name, title, value);
	}

	/* (non-Javadoc)
	 * @see com.ca.testingtools.common.HexAttribute#setValue(java.lang.String)
	 */
	@Override
	public Object setValue(String value) {
		super.setValue(value);
		// The 0xC1-0xE9 cases skip the gaps at 0xCA-0xD0 and 0xDA-0xE1, so only the listed values
		// map to a single letter.
		switch (this.value) {
		case 0x01:
			string = "FIXED LENGTH GROUP";
			break;
		case 0x02:
			string = "ALPHABETIC";
			break;
		case 0x03:
			string = "ALPHA NUMERIC";
			break;
		case 0x04:
			string = "VARIABLE LENGTH GROUP";
			break;
		case 0x05:
			string = "NUMERIC EDITED";
			break;
		case 0x06:
			string = "COB II POINTERT";
			break;
		case 0x07:
			string = "INDEX, E.G., EXPLICIT";
			break;
		case 0x08:
			string = "DISPLAY";
			break;
		case 0x09:
			string = "EXTERNAL FLOATING POINT";
			break;
		case 0x0A:
			string = "COMP-1/COMP-2";
			break;
		case 0x0B:
			string = "BINARY/COMP/COMP-4/COMP-5";
			break;
		case 0x0C:
			string = "PACKED-DECIMAL/COMP-3";
			break;
		case 0x0D:
			string = "STERLING NON-REPORT";
			break;
		case 0x0E:
			string = "ALPHANUMERIC EDITED";
			break;
		case 0x0F:
			string = "RENAMES (LEVEL 66)";
			break;
		case 0x10:
			string = "DISPLAY-1 (DCBS)";
			break;
		case 0x11:
			string = "COBOL REDEFINES";
			break;
		case 0x20:
			string = "NATIVE";
			break;
		case 0x30:
			string = "PROCEDURE-POINTER";
			break;
		case 0x40:
			string = "ASM";
			break;
		case 0x50:
			string = "BIT FIELD";
			break;
		case 0x60:
			string = "BINARY FLOATING POINT";
			break;
		case 0xC1:
			string = "A";
			break;
		case 0xC2:
			string = "B";
			break;
		case 0xC3:
			string = "C";
			break;
		case 0xC4:
			string = "D";
			break;
		case 0xC5:
			string = "E";
			break;
		case 0xC6:
			string = "F";
			break;
		case 0xC7:
			string = "G";
			break;
		case 0xC8:
			string = "H";
			break;
		case 0xC9:
			string = "I";
			break;
		case 0xD1:
			string = "J";
			break;
		case 0xD2:
			string = "K";
			break;
		case 0xD3:
			string = "L";
			break;
		case 0xD4:
			string = "M";
			break;
		case 0xD5:
			string = "N";
			break;
		case 0xD6:
			string = "O";
			break;
		case 0xD7:
			string = "P";
			break;
		case 0xD8:
			string = "Q";
			break;
		case 0xD9:
			string = "R";
			break;
		case 0xE2:
			string = "S";
			break;
		case 0xE3:
			string = "T";
			break;
		case 0xE4:
			string = "U";
			break;
		case 0xE5:
			string = "V";
			break;
		case 0xE6:
			string = "W";
			break;
		case 0xE7:
			string = "X";
			break;
		case 0xE8:
			string = "Y";
			break;
		case 0xE9:
			string = "Z";
			break;
		}
		return this.value;
	}

	/* (non-Javadoc)
	 * @see com.ca.testingtools.common.HexAttribute#getType()
	 */
	@Override
	public int getType() {
		return IAttribute.DPTYPATTRIBUTE;
	}
}
