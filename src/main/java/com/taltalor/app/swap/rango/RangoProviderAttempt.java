/*
 * Records the outcome of one provider's quote request for diagnostics. The constructor turns every
 * null string into an empty one. success stamps resultType OK, while failure copies the Rango
 * fields from a RangoQuoteException or else falls back to resultType ERROR with only the message.
 */
package com.taltalor.app.swap.rango;

public final class RangoProviderAttempt {
    public final String providerId;
    public final boolean success;
    public final String resultType;
    public final String errorCode;
    public final String traceId;
    public final String requestId;
    public final String detail;

    public RangoProviderAttempt(
            String providerId,
            boolean success,
            String resultType,
            String errorCode,
            String traceId,
            String requestId,
            String detail
    ) {
        this.providerId = value(providerId);
        this.success = success;
        this.resultType = value(resultType);
        this.errorCode = value(errorCode);
        this.traceId = value(traceId);
        this.requestId = value(requestId);
        this.detail = value(detail);
    }

    public static RangoProviderAttempt success(String providerId, String requestId) {
        return new RangoProviderAttempt(providerId, true, "OK", "", "", requestId, "");
    }

    /**
     * A null error or a null message becomes an empty detail through value(); errors of other
     * types carry no trace or request id.
     */
    public static RangoProviderAttempt failure(String providerId, Throwable error) {
        if (error instanceof RangoQuoteException) {
            RangoQuoteException quoteError = (RangoQuoteException) error;
            return new RangoProviderAttempt(
                    providerId,
                    false,
                    quoteError.resultType,
                    quoteError.errorCode,
                    quoteError.traceId,
                    quoteError.requestId,
                    error.getMessage()
            );
        }
        return new RangoProviderAttempt(
                providerId,
                false,
                "ERROR",
                "",
                "",
                "",
                error == null ? "" : error.getMessage()
        );
    }

    /**
     * Turns null into an empty string without trimming, so callers can use isEmpty without null
     * checks.
     */
    private static String value(String value) {
        return value == null ? "" : value;
    }
}
