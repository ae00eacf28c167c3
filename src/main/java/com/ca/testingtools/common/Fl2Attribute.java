package com.ca.testingtools.common;

/**
 * An Attribute implementation to represent the (Flag Byte 2) of an entity.
 */
public class Fl2Attribute extends HexAttribute implements IAttribute {
	static final String cacopyright = "Copyright (c) 2017 Acme";

	/**
	 * Constructor
	 *
	 * @param name Name of the attribute
	 * @param title The title string
	 * @param value The string value
	 */
	public Fl2Attribute(String name, String title, String value) {
		super(name, title, value);
	}

	/* (non-Javadoc)
	 * @see com.ca.testingtools.common.HexAttribute#setValue(java.lang.String)
	 */
	@Override
	public Object setValue(String value) {
		super.setValue(value);
		// An exact-value switch, so 0x18 (REDEFINE plus DEPENDING ON) is not named.
		switch (this.value) {
		case gt_redef:
			string = "REDEFINE";
			break;
		case gt_odepo:
			string = "DEPENDING ON FLAG";
			break;
		case gt_ndxby:
			string = "INDEXED BY FLAG";
			break;
		case gt_rena2:
			string = "RENAMES NAME2";
			break;
		case gt_rena1:
			string = "RENAMES NAME1";
			break;
		}
		return this.value;
	}

	/* (non-Javadoc)
	 * @see com.ca.testingtools.common.HexAttribute#getType()
	 */
	@Override
	public int getType() {
		return IAttribute.FL2ATTRIBUTE;
	}
}
