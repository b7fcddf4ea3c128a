/*
 * Equality, hashing and printing of a variable all follow only its name, so two references to the
 * same key compare equal and hash alike. A StringOperand holding the same text is never equal,
 * because the classes differ.
 */
package com.belverel.engine.ast.operands.operand;

import com.belverel.engine.ast.Operand;
import com.belverel.engine.context.MetricInfo;
import com.belverel.engine.formats.types.Value;
import com.belverel.engine.formats.types.values.StringValue;

import java.util.Objects;

/**
 * A variable: it calculates to its name, the key that the functions look up in the calculate resource.
 */
public class IdEleOperand implements Operand {

    private static final long serialVersionUID = 2851377604920516648L;
    private String name;

    public IdEleOperand(String name) {
        this.name = name;
    }

    @Override
    public Value calculate(MetricInfo metric) {
        return new StringValue(name);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Comparing exact classes rather than using instanceof means a subclass instance never
        // equals this one.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return Objects.equals(((IdEleOperand) obj).name, this.name);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(name);
    }

    @Override
    public String toString() {
        return name;
    }
}
