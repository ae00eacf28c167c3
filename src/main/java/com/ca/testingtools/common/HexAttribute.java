package com.ca.testingtools.common;

/**
 * Attribute that represents an Integer value as a hex string.
 */
public class HexAttribute extends StringAttribute implements IAttribute {
    static final String cacopyright = "Copyright (c) 2017 Acme";

    /**
     * Format string to represent the value in HEX.
     */
    protected static final String HEX_FORMAT = "0x%X"; //$NON-NLS-1$

    /**
     * The integer representation of the value string.
     */
    protected Integer value;

    /* (non-Javadoc)
     * @see com.ca.testingtools.common.StringAttribute#getValue()
     */
    @Override
    public Object getValue() {
        return value;
    }

    /**
     * Constructor
     *
     * @param name Name of the entity
     * @param title Title string
     * @param value String value
     */
    public HexAttribute(String name, String title, String value) {
        super(name, title, value);
    }

    /* (non-Javadoc)
     * @see com.ca.testingtools.common.StringAttribute#setValue(java.lang.String)
     */
    @Override
    public Object setValue(String value) {
        super.setValue(value);
        try {
            // An x in position 1 means a "0x" prefix for decode; otherwise the text is plain hex,
            // so "1F" gives 31.
            if (value != null && (value.indexOf('x') == 1 || value.indexOf('X') == 1))
                this.value = Integer.decode(value);
            else
                this.value = Integer.valueOf(value, 16);
        } catch (NumberFormatException e) {
            // Unparseable or null text becomes 0, so value is never null after setValue.
            this.value = 0;
        }
        rawvalue = value;
        string = String.format(HEX_FORMAT, this.value);
        return this.value;
    }

    /* (non-Javadoc)
     * @see com.ca.testingtools.common.StringAttribute#getType()
     */
    @Override
    public int getType() {
        return IAttribute.HEXATTRIBUTE;
    }
}
