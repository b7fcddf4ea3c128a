/*
 * Implements a DefaultValue rule function that reads a variable's entry from the metric's
 * calculate resource map and falls back to a default operand when that entry is missing or empty.
 * The variable operand is evaluated to get the map key, and a found entry is wrapped back into a
 * string value.
 */
package com.belverel.engine.ast.operands.function.aggregate;

import com.belverel.engine.ast.Operand;
import com.belverel.engine.ast.operands.base.AbstractAggregationOperand;
import com.belverel.engine.ast.operands.operand.IdEleOperand;
import com.belverel.engine.ast.operands.operand.StringOperand;
import com.belverel.engine.ast.operands.primitive.FloatOperand;
import com.belverel.engine.context.MetricInfo;
import com.belverel.engine.context.RuleContext;
import com.belverel.engine.dsl.exception.FunctionParameterErrorException;
import com.belverel.engine.formats.types.Value;
import com.belverel.engine.formats.types.values.StringValue;

import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DefaultValueOperand extends AbstractAggregationOperand {
    private static final Logger log = LoggerFactory.getLogger(DefaultValueOperand.class);

    private static final long serialVersionUID = 891642258580079074L;
    /**
     * Fallback operand. The one-argument constructor uses an empty string literal; the
     * two-argument constructor accepts only a string or number literal.
     */
    private Operand defaultValue;

    public DefaultValueOperand(Operand innerOperand) {
        super(innerOperand);
        this.defaultValue = new StringOperand("");
        if (!(innerOperand instanceof IdEleOperand)) {
            throw new FunctionParameterErrorException("不支持非变量作为函数DefaultValue的参数");
        }
    }

    public DefaultValueOperand(Operand innerOperand, Operand defaultValue) {
        super(innerOperand);
        this.defaultValue = defaultValue;
        if (!(innerOperand instanceof IdEleOperand)) {
            throw new FunctionParameterErrorException("不支持非变量作为函数DefaultValue的参数");
        }
        if (!(defaultValue instanceof StringOperand || defaultValue instanceof FloatOperand)) {
            throw new FunctionParameterErrorException("DefaultValue函数，第二个参数必须是字符或数值");
        }
    }


    @Override
    protected String functionName() {
        return "defaultValue";
    }

    @Override
    protected List<Operand> otherOperands() {
        return Arrays.asList(defaultValue);
    }

    @Override
    public Value calculate(MetricInfo metric, RuleContext context) {
        return calculate(metric);
    }

    @Override
    public Value calculate(MetricInfo metric) {
        // The inner operand's value serves as the key into getCalculateResource(), not as the
        // answer itself.
        Value result = innerOperand.calculate(metric);
        if (result instanceof StringValue) {
            // Only an exact null or empty entry triggers the fallback. Unlike IsNull there is no
            // trim, so an entry made of spaces is returned as is. The fallback is evaluated rather
            // than converted, so a number default returns whatever its operand produces.
            if (null == metric.getCalculateResource().get(result.getValue()) ||
                    "".equals(metric.getCalculateResource().get(result.getValue()))) {
            return defaultValue.calculate(metric);
            }
        }
        // Reached when the entry is present or the key value is not a StringValue. The entry is
        // cast to String, so a non-string entry in the map fails here.
        return new StringValue(( String )metric.getCalculateResource().get(result.getValue()));
    }
}
