/*
 * Reads a hex value through HexAttribute and then replaces the display string with a data-type
 * label chosen by that value. Values that match none of the gtp_ cases keep the "0x%X" string set
 * by the parent. getType reports the DPTYP attribute kind.
 */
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
		// Must run first: the parent parses the text into this.value, using 0 when it cannot parse
		// it, and sets the default hex string that the switch may replace.
		super.setValue(value);
		// Selects a label by the parsed integer; this.value is never null here because the parent
		// falls back to 0.
		switch (this.value) {
		case gtp_flg:
			string = "FIXED LENGTH GROUP";
			break;
		case gtp_alfa:
			string = "ALPHABETIC";
			break;
		case gtp_an:
			string = "ALPHA NUMERIC";
			break;
		case gtp_vlg:
			string = "VARIABLE LENGTH GROUP";
			break;
		case gtp_ne:
			string = "NUMERIC EDITED";
			break;
		case gtp_sr:
			string = "COB II POINTERT";
			break;
		case gtp_ui:
			string = "INDEX, E.G., EXPLICIT";
			break;
		case gtp_ed:
			string = "DISPLAY";
			break;
		case gtp_efp:
			string = "EXTERNAL FLOATING POINT";
			break;
		case gtp_ifp:
			string = "COMP-1/COMP-2";
			break;
		case gtp_bin:
			string = "BINARY/COMP/COMP-4/COMP-5";
			break;
		case gtp_id:
			string = "PACKED-DECIMAL/COMP-3";
			break;
		case gtp_snr:
			string = "STERLING NON-REPORT";
			break;
		case gtp_ae:
			string = "ALPHANUMERIC EDITED";
			break;
		case gtp_ren:
			string = "RENAMES (LEVEL 66)";
			break;
		case gtp_dbcs:
			string = "DISPLAY-1 (DCBS)";
			break;
		case gtp_rdfn:
			string = "COBOL REDEFINES";
			break;
		case gtp_natv:
			string = "NATIVE";
			break;
		case gtp_prcp:
			string = "PROCEDURE-POINTER";
			break;
		case gtp_hex:
			string = "ASM";
			break;
		case gtp_bit:
			string = "BIT FIELD";
			break;
		case gtp_bfp:
			string = "BINARY FLOATING POINT";
			break;
		case gtp_a:
			string = "A";
			break;
		case gtp_b:
			string = "B";
			break;
		case gtp_c:
			string = "C";
			break;
		case gtp_d:
			string = "D";
			break;
		case gtp_e:
			string = "E";
			break;
		case gtp_f:
			string = "F";
			break;
		case gtp_g:
			string = "G";
			break;
		case gtp_h:
			string = "H";
			break;
		case gtp_i:
			string = "I";
			break;
		case gtp_j:
			string = "J";
			break;
		case gtp_k:
			string = "K";
			break;
		case gtp_l:
			string = "L";
			break;
		case gtp_m:
			string = "M";
			break;
		case gtp_n:
			string = "N";
			break;
		case gtp_o:
			string = "O";
			break;
		case gtp_p:
			string = "P";
			break;
		case gtp_q:
			string = "Q";
			break;
		case gtp_r:
			string = "R";
			break;
		case gtp_s:
			string = "S";
			break;
		case gtp_t:
			string = "T";
			break;
		case gtp_u:
			string = "U";
			break;
		case gtp_v:
			string = "V";
			break;
		case gtp_w:
			string = "W";
			break;
		case gtp_x:
			string = "X";
			break;
		case gtp_y:
			string = "Y";
			break;
		case gtp_z:
			string = "Z";
			break;
		}
		// Returns the parsed Integer, not the label; the label is only placed in string.
		return this.value;
	}

	/* (non-Javadoc)
	 * @see com.ca.testingtools.common.HexAttribute#getType()
	 */
	@Override
	public int getType() {
		// Lets callers tell this attribute apart from a plain HexAttribute.
		return IAttribute.DPTYPATTRIBUTE;
	}
}
