/*
 * Operand whose calculation also receives a rule context, and which carries an integer index that
 * can be set and read back.
 */
package com.belverel.engine.ast;

import com.belverel.engine.context.MetricInfo;
import com.belverel.engine.context.RuleContext;
import com.belverel.engine.formats.types.Value;

public interface ContextOperand extends Operand {

    Value calculate(MetricInfo metric, RuleContext context);

    void setIndex(int index);

    int index();
}
