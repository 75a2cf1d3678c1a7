/*
 * Maps a quote diagnostic to one coarse failure kind. The metadata error, the probe fields and the
 * fields of every provider attempt are joined into one upper-cased text. That text is tested
 * against keyword groups in a fixed order, and the first group that matches decides the kind, so
 * the order of the checks sets their precedence.
 */
package com.taltalor.app.swap.rango;

import java.util.Locale;

public enum RangoQuoteFailureKind {
    NO_ROUTE,
    INPUT_LIMIT,
    HIGH_PRICE_IMPACT,
    PROVIDER_UNAVAILABLE,
    EDGE_BLOCKED,
    AUTHENTICATION,
    RATE_LIMITED,
    SERVICE_UNAVAILABLE,
    NETWORK,
    UNKNOWN;

    public static RangoQuoteFailureKind from(RangoQuoteDiagnostic diagnostic) {
        if (diagnostic == null) {
            return UNKNOWN;
        }
        // A probe that found a route means a quote exists only through providers outside the
        // resolved list, so this check runs before any text matching; the comparison ignores case.
        if ("route-found".equalsIgnoreCase(diagnostic.probeResult)) {
            return PROVIDER_UNAVAILABLE;
        }

        StringBuilder raw = new StringBuilder();
        append(raw, diagnostic.metadataError);
        append(raw, diagnostic.probeResult);
        append(raw, diagnostic.probeDetail);
        for (RangoProviderAttempt attempt : diagnostic.attempts) {
            append(raw, attempt.resultType);
            append(raw, attempt.errorCode);
            append(raw, attempt.detail);
            append(raw, attempt.requestId);
        }
        // Locale.ROOT keeps upper-casing independent of the device language, and every keyword
        // below is upper case, so matching is in effect case-insensitive.
        String text = raw.toString().toUpperCase(Locale.ROOT);

        // An HTTP 403 that carries HTML page markers is tested first, because the plain "HTTP 403"
        // in the next group would otherwise classify it as AUTHENTICATION.
        if (text.contains("HTTP 403") && containsAny(text, "DOCTYPE HTML", "CLOUDFLARE", "ATTENTION REQUIRED")) {
            return EDGE_BLOCKED;
        }
        if (containsAny(text, "API KEY IS NOT CONFIGURED", "AUTHENTICATION", "UNAUTHORIZED", "FORBIDDEN", "HTTP 401", "HTTP 403")) {
            return AUTHENTICATION;
        }
        if (containsAny(text, "TOO MANY REQUESTS", "RATE LIMIT", "RATE_LIMIT", "HTTP 429")) {
            return RATE_LIMITED;
        }
        if (containsAny(text, "INPUT_LIMIT", "INPUT LIMIT", "AMOUNT_TOO_SMALL", "AMOUNT_TOO_LARGE", "MIN_AMOUNT", "MAX_AMOUNT", "AMOUNT IS TOO")) {
            return INPUT_LIMIT;
        }
        if (containsAny(text, "HIGH_IMPACT", "PRICE_IMPACT", "PRICE IMPACT", "IMPACT_TOO_HIGH", "SLIPPAGE_TOO")) {
            return HIGH_PRICE_IMPACT;
        }
        // The input-limit and price-impact groups come first, so text containing both NO_ROUTE and
        // MIN_AMOUNT is classified as INPUT_LIMIT.
        if (containsAny(text, "NO_ROUTE", "NO ROUTE", "ROUTE_NOT_FOUND", "NO_AVAILABLE_ROUTE")) {
            return NO_ROUTE;
        }
        if (containsAny(text, "HTTP 500", "HTTP 502", "HTTP 503", "HTTP 504", "SERVICE UNAVAILABLE", "INVALID RANGO RESPONSE")) {
            return SERVICE_UNAVAILABLE;
        }
        if (containsAny(text, "TIMEOUT", "TIMED OUT", "UNKNOWNHOST", "CONNECTEXCEPTION", "SOCKET", "NO ADDRESS ASSOCIATED", "NETWORK IS UNREACHABLE")) {
            return NETWORK;
        }
        // Any other text that names an HTTP status falls back to SERVICE_UNAVAILABLE, so "HTTP
        // 418" ends here; text with no keyword and no "HTTP ", including empty text, is UNKNOWN.
        return text.contains("HTTP ") ? SERVICE_UNAVAILABLE : UNKNOWN;
    }

    private static boolean containsAny(String text, String... values) {
        for (String value : values) {
            if (text.contains(value)) return true;
        }
        return false;
    }

    private static void append(StringBuilder builder, String value) {
        // Null and empty values are skipped, and each kept value is followed by a newline; no
        // keyword contains a newline, so a match cannot straddle two fields.
        if (value != null && !value.isEmpty()) {
            builder.append(value).append('\n');
        }
    }
}
