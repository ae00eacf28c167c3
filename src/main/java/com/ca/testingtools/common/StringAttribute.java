package com.ca.testingtools.common;

/**
 * Attribute whose value is held as a plain string.
 *
 * @see IAttribute
 * @see HexAttribute
 *
 */
public class StringAttribute implements IAttribute {

	static final String cacopyright = "Copyright (c) 2017 Example Vendor";
	private final static String EMPTY = "";
	/** Title of this column */
	protected String title;
	/** internal name of this entry */
	protected String name;
	/**  The String value of the value returned by the call */
	protected String string;

	/** Copy of the raw value to use in a String construction */
	protected String rawvalue;
	/** Current value */
	protected String value;

	/**
	 * Constructor for the type used to format the data for ObjectAttributes
	 * @param name internal name of this information
	 * @param title Title to use to display it
	 * @param value raw value of the data
	 */
	public StringAttribute(String name, String title, String value) {
		// Title and name are stored as given, so either may be null; only the value is replaced by
		// an empty string when null.
		this.title = title;
		this.name = name;
		setValue(value);
	}

	/**
	 * Return the associated value associated with this class
	 * @return object wrapper of data passed to constructor.
	 */
	public Object getValue() {
		// Never returns null: setValue already maps null to an empty string, and this check covers
		// a subclass that leaves value unset.
		return value==null?EMPTY:value;
	}

	/**
	 * Set a new value for this attribute; null becomes an empty string.
	 * @param value raw value of the data
	 */
	public Object setValue(String value) {
		if (value==null)
			value = EMPTY;
		// All three fields hold the same text here; subclasses overwrite string with a display
		// form, so toString can differ from getValue.
		this.string = value;
		this.value = value;
		this.rawvalue = value;
		return this.value;
	}

	/**
	 * Return the title to display with this data
	 * @return descriptive title associated with string returned
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * @return internal name of this entry
	 */
	public String getName() {
		return name;
	}

	/**
	 * Set the given value and return its string form.
	 * @param value raw value of the data
	 */
	public String toString(String value)  {
		// Replaces the stored value as a side effect, so this is not a pure conversion of the
		// argument.
		setValue(value);
		return toString();
	}

	/**
	 * Return the string value associated with this data
	 * @return the decoded string value for this item
	 */
	@Override
	public String  toString() {
		return string;
	}

	/**
	 * Type code 1 identifies plain string attributes; subclasses override it with their own code.
	 */
	public int getType() {
		return IAttribute.STRINGATTRIBUTE;
	}

}
