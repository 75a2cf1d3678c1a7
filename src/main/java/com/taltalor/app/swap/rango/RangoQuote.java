/*
 * Holds one Rango route quote and builds it from a quote JSON response. parse checks resultType
 * and route, turning a non-OK answer into a RangoQuoteException with Rango's error details. It
 * then reads the swapper, amounts, USD values and estimated time, keeping the full response as
 * rawJson. formattedOutput and formattedMinimum turn raw integer amounts into decimal text using
 * the destination asset's decimals.
 */
package com.taltalor.app.swap.rango;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.json.JSONObject;

public final class RangoQuote {

    public final String requestId;
    public final String swapperId;
    public final String swapperTitle;
    public final String swapperLogo;
    public final RangoAsset from;
    public final RangoAsset to;
    public final String fromAmountRaw;
    public final String outputAmountRaw;
    public final String minOutputAmountRaw;
    public final BigDecimal outputAmountUsd;
    public final BigDecimal feeUsd;
    public final long estimatedTimeSeconds;
    /**
     * Taken from the device clock at construction rather than from the response, so it marks when
     * this object was built.
     */
    public final long createdAt;
    public final String rawJson;

    public RangoQuote(
            String requestId,
            String swapperId,
            String swapperTitle,
            String swapperLogo,
            RangoAsset from,
            RangoAsset to,
            String fromAmountRaw,
            String outputAmountRaw,
            String minOutputAmountRaw,
            BigDecimal outputAmountUsd,
            BigDecimal feeUsd,
            long estimatedTimeSeconds,
            String rawJson
    ) {
        this.requestId = requestId;
        this.swapperId = swapperId;
        this.swapperTitle = swapperTitle;
        this.swapperLogo = swapperLogo;
        this.from = from;
        this.to = to;
        this.fromAmountRaw = fromAmountRaw == null ? "0" : fromAmountRaw;
        this.outputAmountRaw = outputAmountRaw;
        this.minOutputAmountRaw = minOutputAmountRaw;
        this.outputAmountUsd = outputAmountUsd;
        this.feeUsd = feeUsd;
        this.estimatedTimeSeconds = estimatedTimeSeconds;
        this.createdAt = System.currentTimeMillis();
        this.rawJson = rawJson;
    }

    /**
     * Passes 0 as the source amount, so quotes from this overload report fromAmountRaw 0 rather
     * than the requested amount.
     */
    public static RangoQuote parse(JSONObject json, RangoAsset from, RangoAsset to) {
        return parse(json, from, to, "0");
    }

    public static RangoQuote parse(
            JSONObject json,
            RangoAsset from,
            RangoAsset to,
            String originalFromAmountRaw
    ) {
        try {
            String resultType = json.optString("resultType", "");
            JSONObject route = json.optJSONObject("route");
            // Any resultType other than OK (case-insensitive) or a missing route object counts as
            // failure. When the error field is empty, the message falls back to "Rango returned"
            // plus the result type.
            if (!"OK".equalsIgnoreCase(resultType) || route == null) {
                String error = json.optString("error", "");
                throw new RangoQuoteException(
                        error.isEmpty() ? "Rango returned " + resultType : error,
                        resultType,
                        json.optString("errorCode", ""),
                        json.optString("traceId", ""),
                        json.optString("requestId", "")
                );
            }
            JSONObject swapper = route.optJSONObject("swapper");
            if (swapper == null) throw new IllegalStateException("Rango quote has no swapper");
            // The swapper title falls back to its id, the amounts default to 0, and missing USD
            // values become null.
            return new RangoQuote(
                    json.optString("requestId", ""),
                    swapper.optString("id", ""),
                    swapper.optString("title", swapper.optString("id", "")),
                    swapper.optString("logo", ""),
                    from,
                    to,
                    originalFromAmountRaw,
                    route.optString("outputAmount", "0"),
                    route.optString("outputAmountMin", "0"),
                    decimal(route, "outputAmountUsd"),
                    decimal(route, "feeUsd"),
                    route.optLong("estimatedTimeInSeconds", 0L),
                    json.toString()
            );
        } catch (Throwable thrown) {
            // Every throwable, including the checked RangoQuoteException, leaves unchanged and
            // unwrapped even though parse declares no checked exceptions.
            throw sneakyThrow(thrown);
        }
    }

    /** Rethrows any throwable, checked ones included, without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public String formattedOutput() {
        return scale(outputAmountRaw, to.decimals);
    }

    public String formattedMinimum() {
        return scale(minOutputAmountRaw, to.decimals);
    }

    /**
     * Returns null for a missing key, a JSON null or text that is not a valid number, so the USD
     * fields may be null.
     */
    private static BigDecimal decimal(JSONObject json, String key) {
        if (!json.has(key) || json.isNull(key)) return null;
        try {
            Object value = json.opt(key);
            if (value == null || value == JSONObject.NULL) return null;
            return new BigDecimal(value.toString());
        } catch (RuntimeException ignored) {
            return null;
        }
    }

    /**
     * Shifts the decimal point left by the asset decimals, keeps at most 8 fraction digits
     * rounding toward zero, and strips trailing zeros. Raw 1234500 with 6 decimals gives 1.2345,
     * and raw 123456789 with 18 decimals rounds down to zero and returns 0. Unparseable text comes
     * back as is, and null gives 0.
     */
    private static String scale(String raw, int decimals) {
        try {
            BigDecimal value = new BigDecimal(raw).movePointLeft(decimals)
                    .setScale(Math.min(decimals, 8), RoundingMode.DOWN);
            return value.signum() == 0
                    ? BigDecimal.ZERO.setScale(0).toPlainString()
                    : value.stripTrailingZeros().toPlainString();
        } catch (RuntimeException ignored) {
            return raw == null ? "0" : raw;
        }
    }

}
