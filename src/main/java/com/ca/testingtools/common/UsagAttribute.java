package com.ca.testingtools.common;

/**
 * This class encapsulates the possible usage values in  a Hex String
 *
 * @see IAttribute
 * @see HexAttribute
 *
 */
public class UsagAttribute extends HexAttribute implements IAttribute {

	static final String cacopyright = "Copyright (c) 2017 Example Vendor";

	/**
	 * Constructor for the type used to format the data for ObjectAttributes
	 * @param name internal name of this information
	 * @param title Title to use to display it
	 * @param value raw value of the data
	 */
	public UsagAttribute(String name, String title, String value) {
		super(name,title,value);
	}

	/**
	 * Set a new value to a value representing the usage of the
	 * COBOL data item that created this value.
	 * Valid values are:
	 * <ul>
	 *  <li> 0-GROUP
	 *  <li> 1-DISPLAY NUMERIC
	 *  <li> 2-DISPLAY
	 *  <li> 3-COMP-3
	 *  <li> 4-NUMERIC-EDITED
	 *  <li> 5-COMP
	 *  <li> 6-GRAPHIC
	 * </ul>
	 * Any other value is shown as UNKNOWN.
	 * @param value representation of the encoded value
	 */
	@Override
	public Object setValue(String value)  {
		// The superclass parses the hex text into the numeric value that the switch reads.
		super.setValue(value);
		// Codes 0 to 6 map to COBOL usage names, and every other number shows as UNKNOWN.
		switch(this.value) {
		case gt_group:
			this.string = "GROUP";
			break;
		case gt_dispnm:
			this.string = "DISPLAY NUMERIC";
			break;
		case gt_dispp:
			this.string = "DISPLAY";
			break;
		case gt_comp3:
			this.string = "COMP-3";
			break;
		case gt_nmedit:
			this.string = "NUMERIC-EDITED";
			break;
		case gt_comp:
			this.string = "COMP";
			break;
		case gt_graph:
			this.string = "GRAPHIC";
			break;
		default:
			this.string = "UNKNOWN";
			break;
		}
		return this.value;
	}

	@Override
	public int getType() {
		return IAttribute.USAGATTRIBUTE;
	}
}
