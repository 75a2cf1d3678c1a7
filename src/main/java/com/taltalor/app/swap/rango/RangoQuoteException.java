/*
 * Checked exception for a failed Rango quote response, carrying its result type, error code, trace
 * id and request id alongside the message; null values are stored as empty strings.
 */
package com.taltalor.app.swap.rango;

public final class RangoQuoteException extends Exception {
    public final String resultType;
    public final String errorCode;
    public final String traceId;
    public final String requestId;

    public RangoQuoteException(
            String message,
            String resultType,
            String errorCode,
            String traceId,
            String requestId
    ) {
        super(message);
        this.resultType = resultType == null ? "" : resultType;
        this.errorCode = errorCode == null ? "" : errorCode;
        this.traceId = traceId == null ? "" : traceId;
        this.requestId = requestId == null ? "" : requestId;
    }
}
