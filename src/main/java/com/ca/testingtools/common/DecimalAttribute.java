package com.ca.testingtools.common;

import java.math.BigDecimal;

/**
 * Attribute class used to represent a decimal string value
 */
public class DecimalAttribute extends StringAttribute implements IAttribute {
    static final String cacopyright = "Copyright (c) 2017 Acme";

    /**
     * The decimal value of the 'value' string.
     */
    protected BigDecimal value;

    /**
     * Constructor
     *
     * @param name  Name of the entity
     * @param title Title string
     * @param value Value string
     */
    public DecimalAttribute(String name, String title, String value) {
        super(name, title, value);
    }

    /* (non-Javadoc)
     * @see com.ca.testingtools.common.StringAttribute#setValue(java.lang.String)
     */
    @Override
    public Object setValue(String value) {
        super.setValue(value);
        try {
            // Unparseable text becomes zero rather than an error, so getValue never returns null
            // after setValue.
            this.value = new BigDecimal(value);
        } catch (NumberFormatException e) {
            this.value = new BigDecimal(0);
        }
        rawvalue = value;
        // toPlainString keeps "1E+3" from being shown in exponent form; it is shown as "1000".
        string = this.value.toPlainString();
        return this.value;
    }

    /* (non-Javadoc)
     * @see com.ca.testingtools.common.StringAttribute#getValue()
     */
    @Override
    public Object getValue() {
        return value;
    }

    /* (non-Javadoc)
     * @see com.ca.testingtools.common.StringAttribute#getType()
     */
    @Override
    public int getType() {
        return IAttribute.DECIMALATTRIBUTE;
    }
}
