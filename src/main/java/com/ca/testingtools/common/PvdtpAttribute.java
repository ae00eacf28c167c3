package com.ca.testingtools.common;

/**
 * This class is responsible for the PVDTP attribute type HexAttribute.
 */
public class PvdtpAttribute extends HexAttribute implements IAttribute
{
    static final String cacopyright = "Copyright (c) 2017 Example Vendor";//$NON-NLS-1$
	/**
	 * @param name
	 * @param title
	 * @param value
	 */
	public PvdtpAttribute(String name, String title, String value) {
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
		// This casts on the assumption that the superclass stored an Integer. A value not listed
		// below leaves the previous display string unchanged.
		switch(((Integer)this.value).intValue())
		{
			case sgetvtbi:
				this.string = "BINARY";//$NON-NLS-1$
				break;
			case sgetvtde:
				this.string = "DECIMAL";//$NON-NLS-1$
				break;
			case sgetvtch:
				this.string = "CHARACTER";//$NON-NLS-1$
				break;
			case sgetvtbt:
				this.string = "BIT";//$NON-NLS-1$
				break;
			case sgetvtpi:
				this.string = "PICTURE";//$NON-NLS-1$
				break;
			case sgetvtgr:
				this.string = "GRAPHIC";//$NON-NLS-1$
				break;
		}
		return this.value;
	}

	/**
	 * @see com.ca.testingtools.common.Attribute#getType()
	 */
	public int getType()
	{
		return IAttribute.PVDTPATTRIBUTE;
	}
}
