/*
 * String result whose toString returns the raw text, so string concatenation prints it without
 * quotes, and a null value prints as null.
 */
package com.belverel.engine.formats.types.values;

import com.belverel.engine.formats.types.Value;

public class StringValue implements Value {

    private String value;

    public StringValue(String value) {
        this.value = value;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return value;
    }
}
