package com.ca.testingtools.common;

/**
 * An Attribute to represent a boolean value as a hexadecimal string.
 */
public class HexBooleanAttribute extends HexAttribute implements IAttribute {
	static final String cacopyright = "Copyright (c) 2017 Acme";

	/**
	 * Hides HexAttribute.value, so getValue from the superclass still returns the Integer.
	 */
	private Boolean value;

	/**
	 * Constructor
	 *
	 * @param name	Name of the attribute
	 * @param title	Attributes title string
	 * @param value	Attributes value string
	 */
	public HexBooleanAttribute(String name, String title, String value) {
		super(name, title, value);
	}

	/* (non-Javadoc)
	 * @see com.ca.testingtools.common.HexAttribute#setValue(java.lang.String)
	 */
	@Override
	public Object setValue(String value) {
		Integer i = (Integer)super.setValue(value);
		// Relies on the superclass always returning a non-null Integer, which its parse fallback
		// guarantees.
		this.value = (i != 0);
		string = this.value.toString();
		return this.value;
	}

	/* (non-Javadoc)
	 * @see com.ca.testingtools.common.HexAttribute#getType()
	 */
	@Override
	public int getType() {
		return IAttribute.HEXBOOLEANATTRIBUTE;
	}
}
