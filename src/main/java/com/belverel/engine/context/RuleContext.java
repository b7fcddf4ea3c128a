/*
 * Context with no state, passed to context-aware operand calculations.
 */
package com.belverel.engine.context;

public class RuleContext {
}
