/*
 * Implements a Replace rule function that evaluates three text operands against the metric and
 * returns the first with every literal occurrence of the second replaced by the third.
 */
package com.belverel.engine.ast.operands.function.aggregate;

import com.belverel.engine.ast.Operand;
import com.belverel.engine.ast.operands.base.AbstractAggregationOperand;
import com.belverel.engine.ast.operands.primitive.IntegerOperand;
import com.belverel.engine.context.MetricInfo;
import com.belverel.engine.context.RuleContext;
import com.belverel.engine.dsl.exception.FunctionParameterErrorException;
import com.belverel.engine.formats.types.Value;
import com.belverel.engine.formats.types.values.StringValue;

import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ReplaceOperand extends AbstractAggregationOperand {
    private static final Logger log = LoggerFactory.getLogger(ReplaceOperand.class);

    private static final long serialVersionUID = 891642258580079074L;
    private Operand secondOperand;
    private Operand thirdOperand;

    public ReplaceOperand(Operand firstOperand, Operand secondOperand, Operand thirdOperand) {
        super(firstOperand);
        this.secondOperand = secondOperand;
        this.thirdOperand = thirdOperand;
        // Only integer literals are rejected. Any other operand must evaluate to a StringValue, or
        // the casts in calculate throw.
        if (firstOperand instanceof IntegerOperand || secondOperand instanceof IntegerOperand || thirdOperand instanceof IntegerOperand ) {
            throw new FunctionParameterErrorException("不支持数值作为函数Replace的参数");
        }
    }


    @Override
    protected String functionName() {
        return "Replace";
    }

    @Override
    protected List<Operand> otherOperands() {
        return Arrays.asList(secondOperand, thirdOperand);
    }

    @Override
    public Value calculate(MetricInfo metric, RuleContext context) {
        return calculate(metric);
    }

    @Override
    public Value calculate(MetricInfo metric) {
        String source = ((StringValue)innerOperand.calculate(metric)).getValue();
        String target = ((StringValue)secondOperand.calculate(metric)).getValue();
        String replacement = ((StringValue)thirdOperand.calculate(metric)).getValue();
        // String.replace matches plain text, so characters such as '.' or '$' need no escaping. It
        // scans left to right without overlaps: 'aaa' with target 'aa' and replacement 'b' gives
        // 'ba'. An empty target inserts the replacement before every character and at the end, so
        // 'abc' becomes '-a-b-c-'.
        return new StringValue(source.replace(target,replacement));
    }
}
