/*
 * Unchecked error raised when a function operand is given arguments it does not accept.
 */
package com.belverel.engine.dsl.exception;

public class FunctionParameterErrorException extends RuntimeException {

    private static final long serialVersionUID = 5532180947716302154L;

    public FunctionParameterErrorException(String message) {
        super(message);
    }
}
