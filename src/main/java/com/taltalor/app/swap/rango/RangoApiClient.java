package com.taltalor.app.swap.rango;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import timber.log.Timber;
import unnamed.ClientBuilder;
import unnamed.HttpClient;
import unnamed.RawHttpResponse;
import unnamed.HttpUrl;
import unnamed.HttpUrlBuilder;
import unnamed.RequestBuilder;
import unnamed.ResponseBody;

/**
 * Static client for Rango's basic API. Each GET goes to the proxy first and then to the public
 * API; it moves on only after a transport failure or a status another endpoint may answer (401,
 * 403, 404, 429, 5xx). Errors carry "Rango HTTP &lt;status&gt;" so RangoQuoteFailureKind can
 * classify them.
 */
public final class RangoApiClient {
    private static final String API_BASE = "https://public-api.rango.exchange";
    private static final String PROXY_BASE = "https://proxy.example/api/rango";
    /** No API key is bundled; the public API is asked without one. */
    private static final String API_KEY = "";
    private static final HttpClient CLIENT;

    static {
        ClientBuilder builder = new ClientBuilder();
        builder.connectTimeout(10L, TimeUnit.SECONDS);
        builder.readTimeout(35L, TimeUnit.SECONDS);
        builder.callTimeout(40L, TimeUnit.SECONDS);
        CLIENT = new HttpClient(builder);
    }

    private RangoApiClient() {
    }

    /** The swappers (bridges and DEXes) Rango offers, with their ids and input limits. */
    public static JSONArray getSwappers() throws IOException {
        JSONObject json = get("basic/meta/swappers", new LinkedHashMap<>());
        JSONArray swappers = json.optJSONArray("result");
        if (swappers == null) swappers = json.optJSONArray("swappers");
        if (swappers == null) throw new IOException("Invalid Rango response: no swappers");
        return swappers;
    }

    /** A quote through one approved swapper. */
    public static JSONObject quote(RangoAsset from, RangoAsset to, String amountRaw, String fromAddress,
                                   String swapperId) throws IOException {
        Map<String, String> query = quoteQuery(from, to, amountRaw, fromAddress);
        query.put("swappers", swapperId);
        query.put("swappersExclude", "false");
        return get("basic/quote", query);
    }

    /** A quote with no swapper filter, to tell "no route" from "route only via another swapper". */
    public static JSONObject quoteUnfiltered(RangoAsset from, RangoAsset to, String amountRaw,
                                             String fromAddress) throws IOException {
        return get("basic/quote", quoteQuery(from, to, amountRaw, fromAddress));
    }

    /** The status of a submitted swap, by Rango's request id and the source transaction hash. */
    public static JSONObject status(String requestId, String txHash) throws IOException {
        Map<String, String> query = new LinkedHashMap<>();
        query.put("requestId", requestId);
        query.put("txId", txHash);
        return get("basic/status", query);
    }

    /**
     * The transaction to sign for a swap through the given swapper. Network failures are thrown
     * unchecked, with the same message, since callers handle them as any other failed swap.
     */
    public static JSONObject swap(RangoAsset from, RangoAsset to, String amountRaw, String slippagePercent,
                                  String swapperId, String fromAddress, String toAddress,
                                  boolean disableEstimate) {
        Map<String, String> query = new LinkedHashMap<>();
        query.put("from", from.apiValue());
        query.put("to", to.apiValue());
        query.put("amount", amountRaw);
        query.put("slippage", slippagePercent);
        query.put("swappers", swapperId);
        query.put("swappersExclude", "false");
        query.put("fromAddress", fromAddress);
        query.put("toAddress", toAddress);
        query.put("disableEstimate", String.valueOf(disableEstimate));
        try {
            return get("basic/swap", query);
        } catch (IOException e) {
            throw new UncheckedIOException(e.getMessage(), e);
        }
    }

    private static Map<String, String> quoteQuery(RangoAsset from, RangoAsset to, String amountRaw,
                                                  String fromAddress) {
        Map<String, String> query = new LinkedHashMap<>();
        query.put("from", from.apiValue());
        query.put("to", to.apiValue());
        query.put("amount", amountRaw);
        query.put("fromAddress", fromAddress);
        return query;
    }

    private static JSONObject get(String path, Map<String, String> query) throws IOException {
        try {
            return execute(url(PROXY_BASE, path, query, false));
        } catch (RangoHttpException e) {
            if (!shouldTryNext(e.statusCode)) throw e;
            Timber.w("Rango proxy failed with HTTP %d; trying the public API", e.statusCode);
        } catch (IOException e) {
            Timber.w(e, "Rango proxy unavailable; trying the public API");
        }
        return execute(url(API_BASE, path, query, true));
    }

    private static boolean shouldTryNext(int status) {
        return status == HttpURLConnection.HTTP_UNAUTHORIZED
                || status == HttpURLConnection.HTTP_FORBIDDEN
                || status == HttpURLConnection.HTTP_NOT_FOUND
                || status == 429
                || status >= 500;
    }

    /** Null or blank query values are left out; the key goes only to the public API. */
    private static HttpUrl url(String base, String path, Map<String, String> query, boolean withKey) {
        HttpUrl parsed = HttpUrl.parse(base);
        if (parsed == null) throw new IllegalArgumentException("Invalid Rango base URL");
        HttpUrlBuilder builder = parsed.newBuilder();
        builder.addPathSegments(path);
        for (Map.Entry<String, String> entry : query.entrySet()) {
            if (entry.getValue() != null && !entry.getValue().trim().isEmpty()) {
                builder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        if (withKey && !API_KEY.isEmpty()) builder.addQueryParameter("apiKey", API_KEY);
        return builder.build();
    }

    private static JSONObject execute(HttpUrl url) throws IOException {
        RequestBuilder request = new RequestBuilder(9);
        request.url = url;
        request.header("Accept", "application/json");
        request.get();
        try (RawHttpResponse response = CLIENT.newCall(request.build()).execute()) {
            ResponseBody body = response.body;
            String text = body == null ? "" : body.string();
            if (!response.isSuccessful()) {
                throw new RangoHttpException(response.code, text);
            }
            return parse(text);
        }
    }

    /** A top-level array is wrapped as {"result": [...]}, so callers always get an object. */
    private static JSONObject parse(String text) throws IOException {
        try {
            Object value = new JSONTokener(text).nextValue();
            if (value instanceof JSONObject) return (JSONObject) value;
            JSONObject wrapped = new JSONObject();
            wrapped.put("result", value == null ? JSONObject.NULL : value);
            return wrapped;
        } catch (JSONException e) {
            throw new IOException("Invalid Rango response", e);
        }
    }

    /** An HTTP error; the message keeps the start of the body (Rango's error text, or an HTML page). */
    public static final class RangoHttpException extends IOException {
        public final int statusCode;

        public RangoHttpException(int statusCode, String body) {
            super("Rango HTTP " + statusCode + (body == null || body.trim().isEmpty() ? ""
                    : ": " + (body.length() > 500 ? body.substring(0, 500) : body).trim()));
            this.statusCode = statusCode;
        }
    }
}
