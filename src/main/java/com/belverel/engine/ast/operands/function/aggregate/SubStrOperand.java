/*
 * Implements a SubStr rule function that cuts a piece out of a text operand using a start index
 * and an optional end index, both evaluated as number values against the metric. The constructor
 * used decides the form: the two-argument constructor leaves the end operand null, and calculate
 * checks for that null to choose between the open-ended and the bounded substring.
 */
package com.belverel.engine.ast.operands.function.aggregate;

import com.belverel.engine.ast.Operand;
import com.belverel.engine.ast.operands.base.AbstractAggregationOperand;
import com.belverel.engine.ast.operands.operand.StringOperand;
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

public class SubStrOperand extends AbstractAggregationOperand {
    private static final Logger log = LoggerFactory.getLogger(SubStrOperand.class);

    private static final long serialVersionUID = 891642258580079074L;
    private Operand secondOperand;
    /**
     * End operand. It is null when built through the two-argument constructor; otherOperands then
     * holds a null entry, which equals and hashCode accept through Objects.
     */
    private Operand thirdOperand;

    public SubStrOperand(Operand firstOperand, Operand secondOperand) {
        super(firstOperand);
        this.secondOperand = secondOperand;
        // Only a number literal in the text position and a string literal in an index position are
        // rejected. Other mismatches surface as failed casts in calculate.
        if (firstOperand instanceof FloatOperand ) {
            throw new FunctionParameterErrorException("不支持数值作为函数SubStr的参数");
        }
        if(secondOperand instanceof StringOperand){
            throw new FunctionParameterErrorException("函数SubStr的第二个参数必须为数值");
        }
    }

    public SubStrOperand(Operand firstOperand, Operand secondOperand, Operand thirdOperand) {
        super(firstOperand);
        this.secondOperand = secondOperand;
        this.thirdOperand = thirdOperand;
        if (firstOperand instanceof FloatOperand ) {
            throw new FunctionParameterErrorException("不支持数值作为函数SubStr的参数");
        }
        if(secondOperand instanceof StringOperand || thirdOperand instanceof StringOperand){
            throw new FunctionParameterErrorException("函数SubStr的第二个和三个参数必须为数值");
        }
    }


    @Override
    protected String functionName() {
        return "SubStr";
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
        StringValue strValue = (StringValue)innerOperand.calculate(metric);
        // The start index comes from getIntegerValue on the evaluated number value; the end index
        // is obtained the same way.
        int begin = ((NumberValue)secondOperand.calculate(metric))
                .getIntegerValue();
        if(null == thirdOperand){
            return new StringValue(strValue.toString().substring(begin));
        }
        int end = ((NumberValue)thirdOperand.calculate(metric))
                .getIntegerValue();
        // Indexes are zero-based and the end is exclusive, so 'abcdef' with 1 and 4 gives 'bcd'. A
        // negative index, an end past the length or an end below the start throws
        // StringIndexOutOfBoundsException.
        return new StringValue(strValue.toString().substring(begin,end));
    }
}
