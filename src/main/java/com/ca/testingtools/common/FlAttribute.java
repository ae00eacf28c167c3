package com.ca.testingtools.common;

/**
 * An Attribute implementation to represent the (Flag Byte 1) of an entity.
 */
public class FlAttribute extends HexAttribute implements IAttribute {
	static final String cacopyright = "Copyright (c) 2017 Acme";

	/**
	 * Constructor
	 *
	 * @param name Name of the attribute
	 * @param title The title string
	 * @param value The string value
	 */
	public FlAttribute(String name, String title, String value) {
		super(name, title, value);

	}

	/* (non-Javadoc)
	 * @see com.ca.testingtools.common.HexAttribute#setValue(java.lang.String)
	 */
	@Override
	public Object setValue(String value) {
		super.setValue(value);
		// Combinations such as 0x03 keep the hex string from HexAttribute.
		switch (this.value) {
		case gt_flblx:
			string = "CELL FOR EXTERNAL WKS BLX";
			break;
		case gt_flp88:
			string = "CELL FOR 88 LEVEL";
			break;
		case gt_flpsbl:
			string = "CELL FOR SBL ITEM";
			break;
		case gt_flpoccur:
			string = "CELL HAS OCCURS";
			break;
		case gt_flpvlc:
			string = "CELL FOR VAR LEN";
			break;
		case gt_dsctb:
			string = "DSECT BEGIN";
			break;
		case 0x40:
			string = "PARA NAME OR ASSM LABEL";
			break;
		case gt_bl:
			string = "1 = BL/BLW/BLX  0=BLL BLX";
			break;
		}
		return this.value;
	}

	/* (non-Javadoc)
	 * @see com.ca.testingtools.common.HexAttribute#getType()
	 */
	@Override
	public int getType() {
		return IAttribute.FLATTRIBUTE;
	}
}
