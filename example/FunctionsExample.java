/*
 * Builds function nodes by hand over one sample record and prints each result, showing the string
 * and null-check functions at work. A single MetricInfo wraps a map holding a city, a
 * comma-separated tag list and an empty phone, and the print helper calculates each node against
 * it. The last step shows that arguments are checked in the constructor, so a badly typed call
 * fails before any calculation.
 */
import com.belverel.engine.ast.Operand;
import com.belverel.engine.ast.operands.function.aggregate.ContainsOfOperand;
import com.belverel.engine.ast.operands.function.aggregate.DefaultValueOperand;
import com.belverel.engine.ast.operands.function.aggregate.IndexOfOperand;
import com.belverel.engine.ast.operands.function.aggregate.IsNullOperand;
import com.belverel.engine.ast.operands.function.aggregate.NotNullOperand;
import com.belverel.engine.ast.operands.function.aggregate.ReplaceAllOperand;
import com.belverel.engine.ast.operands.function.aggregate.ReplaceOperand;
import com.belverel.engine.ast.operands.function.aggregate.SubStrOperand;
import com.belverel.engine.ast.operands.operand.IdEleOperand;
import com.belverel.engine.ast.operands.operand.StringOperand;
import com.belverel.engine.ast.operands.primitive.IntegerOperand;
import com.belverel.engine.context.MetricInfo;
import com.belverel.engine.dsl.exception.FunctionParameterErrorException;

import java.util.HashMap;
import java.util.Map;

public class FunctionsExample {

    public static void main(String[] args) {
        Map<String, Object> record = new HashMap<>();
        record.put("city", "Lyon");
        record.put("tags", "new, vip ,gold");
        // Stored as an empty string rather than left out, so calls on phone see a key that is
        // present but has no content.
        record.put("phone", "");
        MetricInfo metric = new MetricInfo(record);

        // DefaultValue turns the tags variable into its record text, and ContainsOf then compares
        // trimmed items, so ' vip ' matches 'vip'.
        print(metric, "ContainsOf(DefaultValue(tags), 'vip')",
                new ContainsOfOperand(new DefaultValueOperand(new IdEleOperand("tags")), new StringOperand("vip")));
        print(metric, "DefaultValue(phone, 'unknown')",
                new DefaultValueOperand(new IdEleOperand("phone"), new StringOperand("unknown")));
        // Zero-based position: 'rule ' takes five characters, so 'engine' starts at 5.
        print(metric, "IndexOf('rule engine', 'engine')",
                new IndexOfOperand(new StringOperand("rule engine"), new StringOperand("engine")));
        print(metric, "IsNull(phone)", new IsNullOperand(new IdEleOperand("phone")));
        // The predicate is false for a Lyon record, and the tests expect IsNull to answer true
        // then, even though city is set.
        print(metric, "IsNull(city) where city is 'Paris'", new IsNullOperand(new IdEleOperand("city"),
                m -> "Paris".equals(m.getCalculateResource().get("city"))));
        print(metric, "NotNull(city)", new NotNullOperand(new IdEleOperand("city")));
        print(metric, "Replace('a.b.c', '.', '-')",
                new ReplaceOperand(new StringOperand("a.b.c"), new StringOperand("."), new StringOperand("-")));
        // '22' is one match of [0-9]+, so a single '#' replaces it, giving a#b#c.
        print(metric, "ReplaceAll('a1b22c', '[0-9]+', '#')",
                new ReplaceAllOperand(new StringOperand("a1b22c"), new StringOperand("[0-9]+"), new StringOperand("#")));
        // Begin is inclusive and end exclusive, so characters 3 to 5 of belverel give ver.
        print(metric, "SubStr('belverel', 3, 6)",
                new SubStrOperand(new StringOperand("belverel"), new IntegerOperand(3), new IntegerOperand(6)));
        // Only construction is attempted, because the literal argument is refused there and
        // calculate is never reached.
        try {
            new IsNullOperand(new StringOperand("x"));
        } catch (FunctionParameterErrorException e) {
            System.out.println("IsNull('x') -> " + e.getMessage());
        }
    }

    /**
     * Calculates the node against the shared record and prints the unwrapped Java value after the
     * call text.
     */
    private static void print(MetricInfo metric, String call, Operand function) {
        System.out.println(call + " -> " + function.calculate(metric).getValue());
    }
}
