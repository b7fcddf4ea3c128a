/*
 * Base for function nodes: it keeps the wrapped argument and an optional predicate over the record
 * for subclasses to use, and the one-argument constructor leaves the predicate null.
 */
package com.belverel.engine.ast.operands.base;

import com.belverel.engine.ast.Expression;
import com.belverel.engine.ast.Operand;

public abstract class AbstractFunctionOperand implements Operand {

    private static final long serialVersionUID = 4127318409562370531L;
    protected Operand innerOperand;
    protected Expression predicate;

    protected AbstractFunctionOperand(Operand innerOperand) {
        this.innerOperand = innerOperand;
    }

    protected AbstractFunctionOperand(Operand innerOperand, Expression predicate) {
        this.innerOperand = innerOperand;
        this.predicate = predicate;
    }
}
