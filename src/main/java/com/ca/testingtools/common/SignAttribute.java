package com.ca.testingtools.common;

/**
 * This class is responsible for the SIGN attribute type HexAttribute.
 */
public class SignAttribute extends HexAttribute implements IAttribute
{
    static final String cacopyright = "Copyright (c) 2017 Example Vendor";//$NON-NLS-1$
	/**
	 * @param name
	 * @param title
	 * @param value
	 */
	public SignAttribute(String name, String title, String value) {
		super(name,title,value);
	}

	/**
	 * set the value of this attribute
	 * @param value String value
	 * @return int value
	 */
	@Override
	public Object setValue(String value)
	{
		super.setValue(value);
		// This casts on the assumption that the superclass stored an Integer. Codes not listed
		// keep the previous display string; 0x00 maps explicitly.
		switch(((Integer)this.value).intValue())
		{
			case gtp_sgnn:
				this.string = "NO INDICATOR";//$NON-NLS-1$
				break;
			case gtp_sgnl:
				this.string = "LEADING";//$NON-NLS-1$
				break;
			case gtp_sgnt:
				this.string = "TRAILING";//$NON-NLS-1$
				break;
			case gtp_sgns:
				this.string = "SEPARATE";//$NON-NLS-1$
				break;
			case gtp_sign:
				this.string = "SIGN PRESENT IN PICTURE";//$NON-NLS-1$
				break;
			case gtp_decm:
				this.string = "ASSUMED DECIMAL IN PICTURE";//$NON-NLS-1$
				break;
		}
		return this.value;
	}

	/**
	 * @see com.ca.testingtools.common.Attribute#getType()
	 */
	public int getType()
	{
		return IAttribute.SIGNATTRIBUTE;
	}
}
