/*
 * Checked error carrying the HTTP status and the LI.FI code. Only a null message is replaced by
 * the default; a blank message is kept as given.
 */
package com.taltalor.app.swap.lifi;

public final class LifiApiException extends Exception {
    public final int statusCode;
    public final int code;

    public LifiApiException(int statusCode, int code, String message) {
        super(message == null ? "LI.FI request failed" : message);
        this.statusCode = statusCode;
        this.code = code;
    }
}
