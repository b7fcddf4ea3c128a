/*
 * Numeric literal held as any Number and returned unchanged in a NumberValue, with the record
 * ignored. Equality checks the exact class first, so a FloatOperand and an IntegerOperand never
 * match, and then uses the Number's own equals, under which Integer 1 and Double 1.0 differ.
 */
package com.belverel.engine.ast.operands.primitive;

import com.belverel.engine.ast.Operand;
import com.belverel.engine.context.MetricInfo;
import com.belverel.engine.formats.types.Value;
import com.belverel.engine.formats.types.values.NumberValue;

import java.util.Objects;

public class FloatOperand implements Operand {

    private static final long serialVersionUID = 7719062315843906712L;
    private Number value;

    public FloatOperand(Number value) {
        this.value = value;
    }

    @Override
    public Value calculate(MetricInfo metric) {
        return new NumberValue(value);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return Objects.equals(((FloatOperand) obj).value, this.value);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(value);
    }
}
