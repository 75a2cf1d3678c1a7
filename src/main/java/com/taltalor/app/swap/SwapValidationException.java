/*
 * Unchecked exception raised when input needed to build a swap transaction is absent.
 */
package com.taltalor.app.swap;

public class SwapValidationException extends RuntimeException {
    public SwapValidationException(String message) {
        super(message);
    }
}
