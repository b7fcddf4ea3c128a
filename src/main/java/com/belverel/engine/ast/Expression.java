package com.belverel.engine.ast;

import com.belverel.engine.context.MetricInfo;

/**
 * A predicate over a record, handed in by the library's caller.
 */
public interface Expression {

    /**
     * True when the record matches. IsNull and NotNull treat a non-matching record as null.
     */
    boolean evaluate(MetricInfo metric);
}
