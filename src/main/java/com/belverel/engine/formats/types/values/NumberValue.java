/*
 * Numeric result that holds any Number; getIntegerValue truncates through intValue, so 2.9 gives
 * 2.
 */
package com.belverel.engine.formats.types.values;

import com.belverel.engine.formats.types.Value;

public class NumberValue implements Value {

    private Number value;

    public NumberValue(Number value) {
        this.value = value;
    }

    @Override
    public Number getValue() {
        return value;
    }

    public int getIntegerValue() {
        return value.intValue();
    }
}
