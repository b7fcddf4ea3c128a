/*
 * Whole-number literal: the int is boxed to an Integer and stored through the float operand.
 */
package com.belverel.engine.ast.operands.primitive;

public class IntegerOperand extends FloatOperand {

    private static final long serialVersionUID = 3305871942266187410L;

    public IntegerOperand(int value) {
        super(value);
    }
}
