/*
 * Pins down the behaviour of the aggregate function operands against a fixed record. Each test
 * builds a node from literal, numeric or variable operands, calculates it against a record whose
 * city is Lyon unless stated otherwise, and compares the unwrapped value. A shared predicate
 * matches only records whose city is Paris and drives the filtered IsNull and NotNull cases.
 * Argument checks are tested at construction time against exact exception messages, and the last
 * test covers equality, hashing, printing and the context-aware calculate.
 */
package com.belverel.engine.ast.operands.function.aggregate;

import com.belverel.engine.ast.Expression;
import com.belverel.engine.ast.Operand;
import com.belverel.engine.ast.operands.operand.IdEleOperand;
import com.belverel.engine.ast.operands.operand.StringOperand;
import com.belverel.engine.ast.operands.primitive.FloatOperand;
import com.belverel.engine.ast.operands.primitive.IntegerOperand;
import com.belverel.engine.context.MetricInfo;
import com.belverel.engine.context.RuleContext;
import com.belverel.engine.dsl.exception.FunctionParameterErrorException;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

class AggregateFunctionsTest {

    /**
     * The literal comes first, so a record with no city gives false rather than an exception.
     */
    private static final Expression IN_PARIS = m -> "Paris".equals(m.getCalculateResource().get("city"));

    private final MetricInfo metric = metric("Lyon");

    /**
     * Besides city, the record has a comma list with padded items, an empty string and a two-space
     * blank, each serving a different null or default case.
     */
    private static MetricInfo metric(String city) {
        Map<String, Object> record = new HashMap<>();
        record.put("city", city);
        record.put("tags", "new, vip ,gold");
        record.put("empty", "");
        record.put("blank", "  ");
        return new MetricInfo(record);
    }

    private static Operand str(String value) {
        return new StringOperand(value);
    }

    private static Operand var(String name) {
        return new IdEleOperand(name);
    }

    /**
     * Returns the raw object, so assertions compare Booleans, Strings and Integers directly.
     */
    private Object value(Operand function) {
        return function.calculate(metric).getValue();
    }

    /**
     * Checks the message exactly, so rewording any message breaks these tests.
     */
    private static void assertRefused(String message, Executable build) {
        assertEquals(message, assertThrows(FunctionParameterErrorException.class, build).getMessage());
    }

    @Test
    void containsOfFindsTrimmedItemOfVariable() {
        assertEquals(true, value(new ContainsOfOperand(new DefaultValueOperand(var("tags")), str("vip"))));
        // Without DefaultValue the first argument is a literal list, and it has no gold item.
        assertEquals(false, value(new ContainsOfOperand(str("new,vip"), str("gold"))));
    }

    @Test
    void containsOfSplitsOnSeparatorAndRefusesBlankItem() {
        // A third argument replaces the default separator, so 'a.b' splits into a and b.
        assertEquals(true, value(new ContainsOfOperand(str("a.b"), str("b"), str("."))));
        // The blank middle item is not matched, even when the value searched for is a single
        // space.
        assertEquals(false, value(new ContainsOfOperand(str("a, ,b"), str(" "))));
    }

    @Test
    void defaultValueReadsVariable() {
        assertEquals("Lyon", value(new DefaultValueOperand(var("city"))));
    }

    @Test
    void defaultValueGivesDefaultForMissingOrEmptyValue() {
        // With no second argument, a missing key yields the empty string.
        assertEquals("", value(new DefaultValueOperand(var("missing"))));
        assertEquals("none", value(new DefaultValueOperand(var("empty"), str("none"))));
        // A numeric default comes back as the Integer 0 that IntegerOperand boxed.
        assertEquals(0, value(new DefaultValueOperand(var("missing"), new IntegerOperand(0))));
    }

    @Test
    void indexOfFindsPart() {
        assertEquals(5, value(new IndexOfOperand(str("rule engine"), str("engine"))));
    }

    @Test
    void isNullOnMissingAndSetVariable() {
        assertEquals(true, value(new IsNullOperand(var("missing"))));
        assertEquals(false, value(new IsNullOperand(var("city"))));
    }

    @Test
    void notNullOnMissingAndSetVariable() {
        assertEquals(false, value(new NotNullOperand(var("missing"))));
        assertEquals(true, value(new NotNullOperand(var("city"))));
    }

    @Test
    void isNullAndNotNullTreatBlankAndUnmatchedRecordAsNull() {
        // Two spaces count as null, and IsNull and NotNull still answer as exact opposites.
        assertEquals(true, value(new IsNullOperand(var("blank"))));
        assertEquals(false, value(new NotNullOperand(var("blank"))));
        // For the Lyon record the predicate fails and the set city is reported as null; with a
        // Paris record the answers flip.
        assertEquals(true, value(new IsNullOperand(var("city"), IN_PARIS)));
        assertEquals(false, value(new NotNullOperand(var("city"), IN_PARIS)));
        MetricInfo paris = metric("Paris");
        assertEquals(false, new IsNullOperand(var("city"), IN_PARIS).calculate(paris).getValue());
        assertEquals(true, new NotNullOperand(var("city"), IN_PARIS).calculate(paris).getValue());
    }

    @Test
    void replaceTakesTargetLiterally() {
        assertEquals("a-b-c", value(new ReplaceOperand(str("a.b.c"), str("."), str("-"))));
    }

    @Test
    void replaceAllTakesRegex() {
        assertEquals("a#b#c", value(new ReplaceAllOperand(str("a1b22c"), str("[0-9]+"), str("#"))));
    }

    @Test
    void subStrCutsFromBeginAndUpToEnd() {
        // Index 3 of belverel is the v, and with no end the cut runs to the end of the string; end
        // 6 is exclusive, giving ver.
        assertEquals("verel", value(new SubStrOperand(str("belverel"), new IntegerOperand(3))));
        assertEquals("ver", value(new SubStrOperand(str("belverel"), new IntegerOperand(3), new IntegerOperand(6))));
    }

    @Test
    void constructorsRefuseWrongParameters() {
        Operand number = new FloatOperand(1.5);
        Operand whole = new IntegerOperand(1);
        assertRefused("不支持数值作为函数ContainsOf的第一和第二个参数", () -> new ContainsOfOperand(str("a"), number));
        assertRefused("不支持数值作为函数ContainsOf的第一和第二个参数", () -> new ContainsOfOperand(str("a"), whole, str(",")));
        // A variable is not accepted as the separator, only a string literal.
        assertRefused("函数ContainsOf的第三个参数必须为字符", () -> new ContainsOfOperand(str("a"), str("a"), var("sep")));
        assertRefused("不支持非变量作为函数DefaultValue的参数", () -> new DefaultValueOperand(str("city")));
        assertRefused("不支持非变量作为函数DefaultValue的参数", () -> new DefaultValueOperand(str("city"), str("x")));
        // The default must be a literal string or number, not another variable.
        assertRefused("DefaultValue函数，第二个参数必须是字符或数值", () -> new DefaultValueOperand(var("city"), var("x")));
        assertRefused("函数IndexOf的两个参数不能为数值", () -> new IndexOfOperand(str("a"), number));
        assertRefused("不支持非变量作为函数IsNull的参数", () -> new IsNullOperand(str("x")));
        assertRefused("不支持非变量作为函数IsNull的参数", () -> new IsNullOperand(str("x"), IN_PARIS));
        assertRefused("不支持非变量作为函数NotNull的参数", () -> new NotNullOperand(str("x")));
        assertRefused("不支持非变量作为函数NotNull的参数", () -> new NotNullOperand(str("x"), IN_PARIS));
        assertRefused("不支持数值作为函数Replace的参数", () -> new ReplaceOperand(str("a"), str("a"), whole));
        assertRefused("不支持数值作为函数ReplaceAll的参数", () -> new ReplaceAllOperand(str("a"), whole, str("a")));
        assertRefused("不支持数值作为函数SubStr的参数", () -> new SubStrOperand(number, whole));
        // Positions must be numeric, so a string position is refused even when the text argument
        // is valid.
        assertRefused("函数SubStr的第二个参数必须为数值", () -> new SubStrOperand(str("abc"), str("x")));
        assertRefused("不支持数值作为函数SubStr的参数", () -> new SubStrOperand(whole, whole, whole));
        assertRefused("函数SubStr的第二个和三个参数必须为数值", () -> new SubStrOperand(str("abc"), whole, str("x")));
    }

    @Test
    void functionIdentity() {
        // Equality depends on the function's class and its arguments: the same variable gives
        // equal objects and hash codes, while a different function or variable does not.
        IsNullOperand function = new IsNullOperand(var("city"));
        assertEquals(new IsNullOperand(var("city")), function);
        assertEquals(new IsNullOperand(var("city")).hashCode(), function.hashCode());
        assertNotEquals(new NotNullOperand(var("city")), function);
        assertNotEquals(new IsNullOperand(var("tags")), function);
        assertEquals("IsNull(city)", function.toString());
        assertNotEquals(new ContainsOfOperand(str("a"), str("b")), new ContainsOfOperand(str("a"), str("c")));
        Operand cut = new SubStrOperand(str("abc"), new IntegerOperand(1));
        assertEquals(new SubStrOperand(str("abc"), new IntegerOperand(1)), cut);
        assertEquals(new SubStrOperand(str("abc"), new IntegerOperand(1)).hashCode(), cut.hashCode());
        // The index is read back unchanged, and the context-aware calculate gives the same false
        // as the plain one for a set city.
        function.setIndex(3);
        assertEquals(3, function.index());
        assertEquals(false, function.calculate(metric, new RuleContext()).getValue());
    }
}
