/*
 * Implements a NotNull rule function that mirrors IsNull. It returns false when the optional
 * predicate fails or when the variable's entry in the metric's calculate resource map is missing
 * or blank, and true otherwise, so each call's result is the opposite of IsNull for the same
 * arguments.
 */
package com.belverel.engine.ast.operands.function.aggregate;

import com.belverel.engine.ast.Expression;
import com.belverel.engine.ast.Operand;
import com.belverel.engine.ast.operands.base.AbstractAggregationOperand;
import com.belverel.engine.ast.operands.operand.IdEleOperand;
import com.belverel.engine.context.MetricInfo;
import com.belverel.engine.context.RuleContext;
import com.belverel.engine.dsl.exception.FunctionParameterErrorException;
import com.belverel.engine.formats.types.Value;
import com.belverel.engine.formats.types.values.BooleanValue;
import com.belverel.engine.formats.types.values.StringValue;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NotNullOperand extends AbstractAggregationOperand {
    private static final Logger log = LoggerFactory.getLogger(NotNullOperand.class);

    private static final long serialVersionUID = 891642258580079074L;

    public NotNullOperand(Operand innerOperand) {
        super(innerOperand);
        // Rejects anything but a variable reference, since the evaluated variable serves as the
        // map key in calculate.
        if (!(innerOperand instanceof IdEleOperand)) {
            throw new FunctionParameterErrorException("不支持非变量作为函数NotNull的参数");
        }
    }

    public NotNullOperand(Operand innerOperand, Expression predicate) {
        super(innerOperand, predicate);
        if (!(innerOperand instanceof IdEleOperand)) {
            throw new FunctionParameterErrorException("不支持非变量作为函数NotNull的参数");
        }
    }


    @Override
    protected String functionName() {
        return "NotNull";
    }

    @Override
    public Value calculate(MetricInfo metric, RuleContext context) {
        return calculate(metric);
    }

    @Override
    public Value calculate(MetricInfo metric) {
        // a record not matching the predicate is treated as null
        if (predicate == null || predicate.evaluate(metric)) {
            // With the predicate absent or true, the variable's evaluated value is looked up as a
            // key in getCalculateResource().
            Value result = innerOperand.calculate(metric);
            if (result instanceof StringValue) {
                // Blank means null, or empty after trimming, so an entry of '  ' gives false. The
                // entry is cast to String before trimming. A key value that is not a StringValue
                // skips this check and yields true.
                if (null == metric.getCalculateResource().get(result.getValue()) ||
                        "".equals(((String) metric.getCalculateResource().get(result.getValue())).trim())) {
                    return new BooleanValue(false);
                }
            }
            return new BooleanValue(true);
        }
        return new BooleanValue(false);
    }
}
