/*
 * Turns a JSON status reply into a read-only snapshot of a cross-chain swap's progress. parse
 * accepts either an envelope holding a result object or the result object itself. It reads the
 * nested output, received-token and bridge fields and builds the explorer list through
 * parseExplorers. Every absent field becomes an empty string, so readers test for emptiness rather
 * than null.
 */
package com.taltalor.app.swap.rango;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class RangoStatusResponse {
    public final String status;
    public final String error;
    public final String outputType;
    public final String outputAmount;
    public final String outputSymbol;
    public final String diagnosisUrl;
    public final String destinationTxHash;
    /**
     * Read-only view over the list that parseExplorers built; adding to it throws
     * UnsupportedOperationException.
     */
    public final List<String> explorerUrls;
    /**
     * Text of the object that was actually parsed, which is the inner result rather than the whole
     * envelope when an envelope is present.
     */
    public final String rawJson;

    private RangoStatusResponse(String status,
                                String error,
                                String outputType,
                                String outputAmount,
                                String outputSymbol,
                                String diagnosisUrl,
                                String destinationTxHash,
                                List<String> explorerUrls,
                                String rawJson) {
        this.status = status;
        this.error = error;
        this.outputType = outputType;
        this.outputAmount = outputAmount;
        this.outputSymbol = outputSymbol;
        this.diagnosisUrl = diagnosisUrl;
        this.destinationTxHash = destinationTxHash;
        this.explorerUrls = Collections.unmodifiableList(explorerUrls);
        this.rawJson = rawJson;
    }

    public static RangoStatusResponse parse(JSONObject response) {
        JSONObject result = response == null ? null : response.optJSONObject("result");
        // A reply with no result key is treated as the result itself, so only a null response
        // reaches the exception below.
        if (result == null) result = response;
        if (result == null) {
            throw new IllegalArgumentException("Rango status response is empty");
        }

        JSONObject output = result.optJSONObject("output");
        JSONObject receivedToken = output == null ? null : output.optJSONObject("receivedToken");
        JSONObject bridgeData = result.optJSONObject("bridgeData");
        return new RangoStatusResponse(
                result.optString("status", ""),
                result.optString("error", ""),
                output == null ? "" : output.optString("type", ""),
                output == null ? "" : output.optString("amount", ""),
                receivedToken == null ? "" : receivedToken.optString("symbol", ""),
                result.optString("diagnosisUrl", ""),
                bridgeData == null ? "" : bridgeData.optString("destTxHash", ""),
                parseExplorers(result.optJSONArray("explorerUrl")),
                result.toString());
    }

    /**
     * Keeps, in array order, each object entry whose url starts with http, dropping repeats: two
     * entries with the same http address plus one with another scheme give a one-element list.
     * Entries that are not objects are skipped, and a missing array gives an empty list.
     */
    private static List<String> parseExplorers(JSONArray values) {
        ArrayList<String> urls = new ArrayList<>();
        if (values == null) return urls;
        for (int i = 0; i < values.length(); i++) {
            JSONObject value = values.optJSONObject(i);
            if (value == null) continue;
            String url = value.optString("url", "");
            if (url.startsWith("http") && !urls.contains(url)) urls.add(url);
        }
        return urls;
    }
}
