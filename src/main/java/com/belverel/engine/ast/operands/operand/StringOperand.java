/*
 * Fixed string literal: calculate ignores the record and returns the text in a new StringValue on
 * each call. Equality requires exactly this class and an equal string, with null equal to null,
 * and hashCode follows the same string, so the two stay consistent.
 */
package com.belverel.engine.ast.operands.operand;

import com.belverel.engine.ast.Operand;
import com.belverel.engine.context.MetricInfo;
import com.belverel.engine.formats.types.Value;
import com.belverel.engine.formats.types.values.StringValue;

import java.util.Objects;

public class StringOperand implements Operand {

    private static final long serialVersionUID = 6230948511764209315L;
    private String value;

    public StringOperand(String value) {
        this.value = value;
    }

    @Override
    public Value calculate(MetricInfo metric) {
        return new StringValue(value);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return Objects.equals(((StringOperand) obj).value, this.value);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(value);
    }

    @Override
    public String toString() {
        return value;
    }
}
