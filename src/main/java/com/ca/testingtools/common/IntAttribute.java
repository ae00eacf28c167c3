/*
 * Integer attribute: setValue first lets the superclass record the text, then parses it as an
 * Integer, keeps the raw text in rawvalue and replaces string with the decimal form of the result.
 */
package com.ca.testingtools.common;

/**
 * Signed integer attribute
 */
public class IntAttribute extends StringAttribute implements IAttribute {
    final static String cacopyright = "Copyright (c) 2017 Example Vendor"; //$NON-NLS-1$
	protected Integer value;

	public IntAttribute(String name, String title, String text) {
		super(name,title,text);
	}

	@Override
	public Object setValue(String modify) {
		super.setValue(modify);
		try {
			// "0x1F" has x at index 1, so Integer.decode gives 31, while "12" goes to valueOf.
			// Null, "#1F" or "-0x1F" (x at index 2) throw NumberFormatException and end as 0.
			if ( null != modify && (modify.indexOf('x') == 1 || modify.indexOf('X') == 1)) {
				value = Integer.decode(modify);
			} else {
				value = Integer.valueOf(modify);
			}
		} catch (NumberFormatException e) {
			value = 0;
		}
		rawvalue = modify;
		string = Integer.toString(value);
		return value;
	}

	@Override
	public Object getValue() {
		return value;
	}

	@Override
	public int getType() {
		return IAttribute.INTATTRIBUTE;
	}


}
