/*
 * Validates a swap-creation reply and unpacks it into the request id, the route details and the
 * transaction to sign. parse rejects replies that are null, not OK or without a tx object. It
 * passes the transaction and the optional psbt object to RangoSwapTransaction.parse and defaults
 * absent route fields to empty strings.
 */
package com.taltalor.app.swap.rango;

import org.json.JSONObject;

public final class RangoSwapResponse {
    public final String requestId;
    public final String resultType;
    public final String error;
    public final String swapperId;
    /**
     * Raw minimum output from route.outputAmountMin; RangoSwapService compares it as an integer
     * against an order's confirmed minimum.
     */
    public final String minimumOutputAmount;
    public final RangoSwapTransaction transaction;
    /**
     * Text of the whole reply, including the fields not extracted here.
     */
    public final String rawJson;

    private RangoSwapResponse(String requestId,
                              String resultType,
                              String error,
                              String swapperId,
                              String minimumOutputAmount,
                              RangoSwapTransaction transaction,
                              String rawJson) {
        this.requestId = requestId;
        this.resultType = resultType;
        this.error = error;
        this.swapperId = swapperId;
        this.minimumOutputAmount = minimumOutputAmount;
        this.transaction = transaction;
        this.rawJson = rawJson;
    }

    public static RangoSwapResponse parse(JSONObject response) {
        if (response == null) {
            throw new IllegalArgumentException("Rango swap response is empty");
        }

        String resultType = response.optString("resultType", "");
        String error = response.optString("error", "");
        // The comparison ignores case. A missing resultType defaults to empty, which is not OK, so
        // with no error text the message is just "Rango returned ".
        if (!"OK".equalsIgnoreCase(resultType)) {
            throw new IllegalStateException(error.isEmpty() ? "Rango returned " + resultType : error);
        }

        JSONObject tx = response.optJSONObject("tx");
        if (tx == null) {
            throw new IllegalStateException("Rango swap response has no transaction");
        }
        RangoSwapTransaction transaction = RangoSwapTransaction.parse(tx, response.optJSONObject("psbt"));

        JSONObject route = response.optJSONObject("route");
        JSONObject swapper = route == null ? null : route.optJSONObject("swapper");
        return new RangoSwapResponse(
                response.optString("requestId", ""),
                resultType,
                error,
                swapper == null ? "" : swapper.optString("id", ""),
                route == null ? "" : route.optString("outputAmountMin", ""),
                transaction,
                response.toString());
    }
}
