/*
 * Implements an IndexOf rule function that returns, as a number value, the position of the first
 * occurrence of one text inside another, evaluating both operands against the metric on each call.
 */
package com.belverel.engine.ast.operands.function.aggregate;

import com.belverel.engine.ast.Operand;
import com.belverel.engine.ast.operands.base.AbstractAggregationOperand;
import com.belverel.engine.ast.operands.primitive.FloatOperand;
import com.belverel.engine.context.MetricInfo;
import com.belverel.engine.context.RuleContext;
import com.belverel.engine.dsl.exception.FunctionParameterErrorException;
import com.belverel.engine.formats.types.Value;
import com.belverel.engine.formats.types.values.NumberValue;
import com.belverel.engine.formats.types.values.StringValue;

import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class IndexOfOperand extends AbstractAggregationOperand {
    private static final Logger log = LoggerFactory.getLogger(IndexOfOperand.class);

    private static final long serialVersionUID = 891642258580079074L;
    private Operand secondOperand;

    public IndexOfOperand(Operand firstOperand, Operand secondOperand) {
        super(firstOperand);
        this.secondOperand = secondOperand;
        // Only number literals are rejected. Any other operand must still evaluate to a
        // StringValue, or the casts in calculate throw.
        if (firstOperand instanceof FloatOperand || secondOperand instanceof FloatOperand) {
            throw new FunctionParameterErrorException("函数IndexOf的两个参数不能为数值");
        }

    }

    @Override
    protected String functionName() {
        return "indexOf";
    }

    @Override
    protected List<Operand> otherOperands() {
        return Arrays.asList(secondOperand);
    }

    @Override
    public Value calculate(MetricInfo metric, RuleContext context) {
        return calculate(metric);
    }

    @Override
    public Value calculate(MetricInfo metric) {
        StringValue firstValue = (StringValue) innerOperand.calculate(metric);
        StringValue secondValue = (StringValue) secondOperand.calculate(metric);
        // String.indexOf gives a zero-based position, -1 when the text is absent and 0 for an
        // empty search text; for example 'abcde' and 'cd' yield 2. Both sides are compared through
        // their toString() text.
        int indexOf = firstValue.toString().indexOf(secondValue.toString());
        return new NumberValue(indexOf);
    }
}
