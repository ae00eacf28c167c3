package com.ca.testingtools.common;

/**
 * Attribute class used to represent the DSTYP (data Set Type) of a data entity.
 */
public class DstypAttribute extends HexAttribute implements IAttribute {
	static final String cacopyright = "Copyright (c) 2017 Acme";

	/**
	 * Constructor
	 *
	 * @param name	Attribute name
	 * @param title	Attribute title string
	 * @param value	Attribute value string
	 */
	public DstypAttribute(String name, String title, String value) {
		super(name, title, value);
	}

	/* (non-Javadoc)
	 * @see com.ca.testingtools.common.HexAttribute#setValue(java.lang.String)
	 */
	@Override
	public Object setValue(String value) {
		super.setValue(value);
		// Matches only exact values, so a byte with several of these bits set falls through to the
		// hex text.
		switch (this.value) {
		case 0x1:
			string = "LEVEL UNDER LOCAL STORAGE";
			break;
		case 0x2:
			string = "LEVEL UNDER FILE DEFINITION";
			break;
		case 0x3:
			string = "LEVEL 88";
			break;
		case 0x4:
			string = "PL/I STATIC";
			break;
		case 0x5:
			string = "PL/I AUTOMATIC";
			break;
		case 0x6:
			string = "PL/I BASED";
			break;
		case 0x7:
			string = "PL/I CONTROL";
			break;
		case 0x8:
			string = "ASSEMBLER";
			break;
		case 0x10:
			string = "LEVEL UNDER SORT DEFINITION";
			break;
		case 0x20:
			string = "LEVEL UNDER COMM DEF";
			break;
		case 0x40:
			string = "LEVEL IN WORKING STORAGE";
			break;
		case 0x50:
			string = "LEVEL IN LINKAGE SECTION";
			break;
		case 0x60:
			string = "LEVEL IN RECORD DEFN.";
			break;
		case 0x80:
			string = "FILE DEFINITION ENTRY";
			break;
		case 0x90:
			string = "SORT DEFINITION ENTRY";
			break;
		case 0xA0:
			string = "COMMUNICATION DEFINITION ENTRY";
			break;
		case 0xC0:
			string = "SPECIAL-REGISTER";
			break;
		case 0xE0:
			string = "RECORD DEFINITION";
			break;
		case 0xF0:
			string = "INDEX NAME";
			break;
		}
		return this.value;
	}

	/* (non-Javadoc)
	 * @see com.ca.testingtools.common.HexAttribute#getType()
	 */
	@Override
	public int getType() {
		return IAttribute.DSTYPATTRIBUTE;
	}
}
