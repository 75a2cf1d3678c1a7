package com.taltalor.app.swap.rango;

/** How long a quote stays valid, and the whole seconds left of that window. */
public final class RangoQuoteValidityPolicy {
    public static final long VALIDITY_MS = 30_000L;

    private RangoQuoteValidityPolicy() {
    }

    public static long remainingSeconds(long issuedAtMs, long nowMs) {
        // A negative clock reading is treated as zero, and an expired quote gives 0.
        long remainingMs = Math.max(0L, issuedAtMs + VALIDITY_MS - Math.max(0L, nowMs));
        // Rounds up, so 1 ms left shows 1 second and 30 000 ms shows 30.
        return (remainingMs + 999L) / 1000L;
    }
}
