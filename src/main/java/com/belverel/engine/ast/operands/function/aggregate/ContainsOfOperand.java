/*
 * Implements a ContainsOf rule function that tells whether a delimited list held in one text
 * argument has an item equal to another text argument. Argument kinds are checked once at
 * construction. Each calculate call evaluates the operands against the given metric and wraps the
 * answer in a boolean value; the rule context is ignored.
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
import com.belverel.engine.formats.types.values.BooleanValue;
import com.belverel.engine.formats.types.values.StringValue;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ContainsOfOperand extends AbstractAggregationOperand {
    private static final Logger log = LoggerFactory.getLogger(ContainsOfOperand.class);

    private static final long serialVersionUID = 891642258580079074L;
    /**
     * Text searched for among the list items.
     */
    private Operand secondOperand;
    /**
     * Separator operand. The two-argument constructor fills in a comma, and the three-argument
     * constructor requires a StringOperand.
     */
    private Operand thirdOperand;

    public ContainsOfOperand(Operand firstOperand, Operand secondOperand) {
        super(firstOperand);
        this.secondOperand = secondOperand;
        this.thirdOperand = new StringOperand(",");
        // Only number literals are rejected here. Other operand kinds pass, and one that does not
        // evaluate to a StringValue fails the casts in calculate instead.
        if (firstOperand instanceof FloatOperand || secondOperand instanceof FloatOperand) {
            throw new FunctionParameterErrorException("不支持数值作为函数ContainsOf的第一和第二个参数");
        }

    }

    public ContainsOfOperand(Operand firstOperand, Operand secondOperand, Operand thirdOperand) {
        super(firstOperand);
        this.secondOperand = secondOperand;
        this.thirdOperand = thirdOperand;
        if (firstOperand instanceof FloatOperand || secondOperand instanceof FloatOperand) {
            throw new FunctionParameterErrorException("不支持数值作为函数ContainsOf的第一和第二个参数");
        }
        if (!(thirdOperand instanceof StringOperand)) {
            throw new FunctionParameterErrorException("函数ContainsOf的第三个参数必须为字符");
        }
    }

    @Override
    protected String functionName() {
        return "ContainsOf";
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
        StringValue arrayValue = (StringValue) innerOperand.calculate(metric);
        StringValue containValue = (StringValue) secondOperand.calculate(metric);
        // The separator text comes from the operand's toString(), not from evaluating it.
        // Pattern.quote makes it match literally, so a separator such as '|' or '.' is not read as
        // a regex.
        String splitChar = thirdOperand.toString();
        // split the first argument by the separator and compare against the trimmed items
        List<String> list = Arrays.asList(arrayValue.toString().split(Pattern.quote(splitChar))).stream()
                .map(String::trim).collect(Collectors.toList());
        // A missing or blank search value gives false before any matching. Otherwise the match is
        // exact and case-sensitive, and the search value itself is not trimmed: list text 'a, b
        // ,c' with separator ',' gives items 'a', 'b', 'c', so 'b' yields true while ' b' yields
        // false.
        if (null == containValue || "".equals(containValue.getValue().trim())){
            return new BooleanValue(false);
        }
        if(list.contains(containValue.getValue())){
            return new BooleanValue(true);
        }
        return new BooleanValue(false);
    }
}
