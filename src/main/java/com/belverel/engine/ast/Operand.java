/*
 * Root node of the expression tree: each node computes a Value from a record.
 */
package com.belverel.engine.ast;

import com.belverel.engine.context.MetricInfo;
import com.belverel.engine.formats.types.Value;

import java.io.Serializable;

public interface Operand extends Serializable {

    Value calculate(MetricInfo metric);
}
