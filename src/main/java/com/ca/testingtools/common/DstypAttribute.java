/*
 * Parses a hex value through HexAttribute and then sets the display string to a data-set-type
 * label for known gtp_ values. Any other value keeps the parent's "0x%X" text, and getType reports
 * the DSTYP kind.
 */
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
		// Sets this.value, with 0 when the text will not parse, and the default hex string before
		// the switch reads them.
		super.setValue(value);
		switch (this.value) {
		case gtp_lulc:
			string = "LEVEL UNDER LOCAL STORAGE";
			break;
		case gtp_lufd:
			string = "LEVEL UNDER FILE DEFINITION";
			break;
		case gtp_88:
			string = "LEVEL 88";
			break;
		case gtp_stat:
			string = "PL/I STATIC";
			break;
		case gtp_auto:
			string = "PL/I AUTOMATIC";
			break;
		case gtp_base:
			string = "PL/I BASED";
			break;
		case gtp_cont:
			string = "PL/I CONTROL";
			break;
		case gtp_asm:
			string = "ASSEMBLER";
			break;
		case gtp_lusd:
			string = "LEVEL UNDER SORT DEFINITION";
			break;
		case gtp_lucd:
			string = "LEVEL UNDER COMM DEF";
			break;
		case gtp_ldws:
			string = "LEVEL IN WORKING STORAGE";
			break;
		case gtp_ldil:
			string = "LEVEL IN LINKAGE SECTION";
			break;
		case gtp_ldrd:
			string = "LEVEL IN RECORD DEFN.";
			break;
		case gtp_fd:
			string = "FILE DEFINITION ENTRY";
			break;
		case gtp_sd:
			string = "SORT DEFINITION ENTRY";
			break;
		case gtp_cd:
			string = "COMMUNICATION DEFINITION ENTRY";
			break;
		case gtp_sreg:
			string = "SPECIAL-REGISTER";
			break;
		case gtp_rd:
			string = "RECORD DEFINITION";
			break;
		case gtp_in:
			string = "INDEX NAME";
			break;
		}
		// Returns the parsed Integer; the label is only kept in string.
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
