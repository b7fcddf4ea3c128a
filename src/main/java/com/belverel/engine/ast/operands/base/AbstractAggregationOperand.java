/*
 * Shared base for the rule-language function operands: each subclass supplies its name and its
 * extra arguments, and this class builds equality, hashing and printing from them together with
 * the inherited inner operand and predicate. It also holds the integer slot that the
 * ContextOperand contract writes through setIndex and reads through index.
 */
package com.belverel.engine.ast.operands.base;

import com.belverel.engine.ast.ContextOperand;
import com.belverel.engine.ast.Expression;
import com.belverel.engine.ast.Operand;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractAggregationOperand extends AbstractFunctionOperand implements ContextOperand {
    private static final Logger log = LoggerFactory.getLogger(AbstractAggregationOperand.class);

    private static final long serialVersionUID = 922622920426006147L;
    /**
     * Position set from outside through setIndex. It stays 0 until then and plays no part in
     * equals, hashCode or toString.
     */
    protected int functionIndex;

    protected AbstractAggregationOperand(Operand innerOperand){
        super(innerOperand);
    }

    protected AbstractAggregationOperand(Operand innerOperand, Expression predicate){
        super(innerOperand, predicate);
    }

    protected abstract String functionName();

    /**
     * Arguments after the inner operand. Subclasses override this so that equals and hashCode take
     * every argument into account; the empty default suits single-argument functions.
     */
    protected List<Operand> otherOperands() {
        return Collections.emptyList();
    }

    @Override
    public void setIndex(int index) {
        this.functionIndex = index;
    }

    @Override
    public int index() {
        return this.functionIndex;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj){
            return true;
        }
        if (obj == null || getClass() != obj.getClass()){
            return false;
        }

        // Because of the getClass check above, only operands of exactly the same class can be
        // equal. A Replace and a ReplaceAll with identical arguments therefore still differ.
        final AbstractAggregationOperand that = (AbstractAggregationOperand) obj;
        return Objects.equals(that.functionName(), this.functionName()) &&
                Objects.equals(that.innerOperand, this.innerOperand) &&
                Objects.equals(that.predicate, this.predicate) &&
                Objects.equals(that.otherOperands(), this.otherOperands());
    }

    @Override
    public int hashCode() {
        return Objects.hash(functionName(), innerOperand, predicate, otherOperands());
    }

    @Override
    public String toString() {
        // Only the name, the inner operand and the predicate are printed, never otherOperands().
        // Two unequal operands, such as ContainsOf calls that differ only in separator, can print
        // the same text.
        StringBuilder builder = new StringBuilder();
        builder.append(functionName());
        builder.append("(");
        builder.append(innerOperand);
        if (predicate != null){
            builder.append(", ");
            builder.append(predicate.toString());
        }
        builder.append(")");
        return builder.toString();
    }

}
