/*
 * Boolean result: the primitive is boxed on each getValue call, so the result is never null.
 */
package com.belverel.engine.formats.types.values;

import com.belverel.engine.formats.types.Value;

public class BooleanValue implements Value {

    private boolean value;

    public BooleanValue(boolean value) {
        this.value = value;
    }

    @Override
    public Boolean getValue() {
        return value;
    }
}
