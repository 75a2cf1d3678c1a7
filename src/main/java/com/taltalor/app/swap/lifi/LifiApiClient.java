/*
 * Sends GET requests to LI.FI v1 endpoints and returns the parsed JSON body. get builds the direct
 * URL once, then tries the primary proxy, the fallback proxy and finally the direct API. It moves
 * on only after network errors, unreadable bodies or statuses that shouldFallbackToDirect accepts.
 * Each attempt goes through executeOnce on one shared HTTP client, which turns error responses
 * into LifiHttpException with the status, the LI.FI error code and any rejection reasons. A static
 * flag, reset at the start of each get, records whether a 401 was seen; concurrent calls share and
 * overwrite it.
 */
package com.taltalor.app.swap.lifi;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import unnamed.AppLog;
import unnamed.ClientBuilder;
import unnamed.HttpClient;
import unnamed.RawHttpResponse;
import unnamed.HttpUrl;
import unnamed.HttpUrlBuilder;
import unnamed.NullChecks;
import unnamed.RequestBuilder;
import unnamed.TextUtil;
import unnamed.ResponseBody;

public final class LifiApiClient {
    private static final HttpClient CLIENT;

    static {
        ClientBuilder builder = new ClientBuilder();
        TimeUnit unit = TimeUnit.SECONDS;
        builder.connectTimeout(10L, unit);
        builder.readTimeout(35L, unit);
        builder.callTimeout(40L, unit);
        builder.retryOnConnectionFailure = true;
        CLIENT = new HttpClient(builder);
    }

    /**
     * Read through usedPublicFallback; its value only describes the get call that ran last.
     */
    private static final AtomicBoolean PUBLIC_FALLBACK = new AtomicBoolean();

    private LifiApiClient() { }

    /**
     * Appends path to the v1 base after stripping one leading slash, so "/quote" and "quote" give
     * the same URL.
     */
    private static HttpUrl directUrl(String path, Map<String, String> query) {
        HttpUrl parsed = HttpUrl.parse("https://li.quest/v1");
        if (parsed == null) throw new IllegalArgumentException("Invalid LIFI_API_BASE");
        HttpUrlBuilder builder = parsed.newBuilder();
        builder.addPathSegments(path.replaceFirst("^/", ""));
        for (Map.Entry<String, String> entry : query.entrySet()) {
            // Null keys, null values and blank values are left out of the query.
            if (entry.getKey() != null && entry.getValue() != null && !entry.getValue().trim().isEmpty()) {
                builder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        // Default integrator tag when the caller did not set one
        if (!query.containsKey("integrator")) builder.addQueryParameter("integrator", "YOUR_INTEGRATOR_ID");
        return builder.build();
    }

    /**
     * The key is trimmed before use, so " k1 " yields "Bearer k1"; a null or blank key throws
     * IllegalArgumentException.
     */
    public static String authorizationHeader(String apiKey) {
        if (apiKey == null || apiKey.trim().isEmpty()) {
            throw new IllegalArgumentException("LI.FI API key is not configured");
        }
        return "Bearer " + apiKey.trim();
    }

    /**
     * If the keyed request gets HTTP 401, the flag is set and the same URL is sent once more
     * without a key; any other status is rethrown.
     */
    private static JSONObject executeDirectWithKeyFallback(HttpUrl url) throws IOException {
        final String apiKey = "";
        if (apiKey.isEmpty()) return executeOnce(url, false);
        try {
            return executeOnce(url, true);
        } catch (LifiHttpException e) {
            if (e.statusCode != HttpURLConnection.HTTP_UNAUTHORIZED) throw e;
            // The key was rejected, so the public endpoint answers instead
            PUBLIC_FALLBACK.set(true);
            AppLog.logger.warn("LI.FI API key rejected; retrying public endpoint");
            return executeOnce(url, false);
        }
    }

    private static JSONObject executeOnce(HttpUrl url, boolean includeApiKey) throws IOException {
        RequestBuilder request = new RequestBuilder(9);
        NullChecks.checkNotNull(url, "url");
        request.url = url;
        // A plain GET that asks for JSON; no request body is sent.
        request.header("Accept", "application/json");
        request.header("User-Agent", "ExampleApp");
        request.get();
        // No API key is bundled, so an authenticated request cannot be made
        if (includeApiKey) throw new IOException("LI.FI API key is not configured");

        System.currentTimeMillis();
        // try-with-resources closes the response even when parsing or the status check throws.
        try (RawHttpResponse response = CLIENT.newCall(request.build()).execute()) {
            int status = response.code;
            ResponseBody body = response.body;
            String text = body == null ? "" : body.string();
            url.encodedPath();
            System.currentTimeMillis();
            // The body is parsed before the status check so that error bodies can supply the code
            // and message. An error response whose body is not JSON therefore surfaces as a plain
            // IOException rather than a LifiHttpException.
            JSONObject json = parse(text);
            if (!response.isSuccessful()) {
                String failureDetail = failureDetail(json);
                // When the error body lacks them, code falls back to 0 and the message to "LI.FI
                // HTTP " plus the status.
                throw new LifiHttpException(
                        status,
                        json.optInt("code", 0),
                        json.optString("message", "LI.FI HTTP " + status),
                        failureDetail);
            }
            return json;
        }
    }

    /**
     * Collects up to eight distinct rejection reasons from the
     * "errors.filteredOut" list of a LI.FI response, one per line and capped
     * at 2000 characters.
     */
    public static String failureDetail(JSONObject json) {
        if (json == null) return "";
        JSONObject errors = json.optJSONObject("errors");
        JSONArray filteredOut = errors == null ? null
                : errors.optJSONArray("filteredOut");
        if (filteredOut == null || filteredOut.length() == 0) return "";
        StringBuilder detail = new StringBuilder();
        LinkedHashSet<String> unique = new LinkedHashSet<>();
        final int maxEntries = 8;
        final int maxChars = 2000;
        // Duplicate and blank reasons do not count toward the limit of eight, and entries that are
        // not objects are skipped.
        for (int i = 0; i < filteredOut.length() && unique.size() < maxEntries; i++) {
            JSONObject rejected = filteredOut.optJSONObject(i);
            if (rejected == null) continue;
            String reason = rejected.optString("reason", "").trim();
            if (!reason.isEmpty()) unique.add(reason);
        }
        // Joins the reasons in first-seen order, so reasons A, A, B give A and B on two lines.
        for (String reason : unique) {
            if (detail.length() > 0) detail.append('\n');
            detail.append(reason);
            // Appending stops once 2000 characters are reached, and the final substring cuts off
            // the last reason if it ran past that length.
            if (detail.length() >= maxChars) break;
        }
        return detail.length() <= maxChars ? detail.toString()
                : detail.substring(0, maxChars);
    }

    public static JSONObject get(String path, Map<String, String> query) throws IOException {
        // Reset first, so the flag reflects only this call.
        PUBLIC_FALLBACK.set(false);
        HttpUrl direct = directUrl(path, query);
        String primaryBase = "https://proxy-primary.example/api/lifi";
        if (!primaryBase.isEmpty()) {
            try {
                // The whole direct URL, including the query and integrator, is rewritten onto the
                // proxy base.
                return executeOnce(proxyUrl(direct, primaryBase), false);
            } catch (LifiHttpException e) {
                // A 401 from a proxy marks the public fallback even though the next endpoint is
                // still tried.
                if (e.statusCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    PUBLIC_FALLBACK.set(true);
                }
                // Statuses outside the fallback set, such as 400, go straight back to the caller
                // without trying the other endpoints.
                if (!shouldFallbackToDirect(e)) throw e;
                AppLog.logger.warn("LI.FI primary proxy failed with HTTP %d; trying fallback", e.statusCode);
            } catch (IOException e) {
                AppLog.logger.warn(e, "LI.FI primary proxy unavailable; trying fallback");
            }
        }
        String fallbackBase = "https://proxy-fallback.example/api/lifi";
        // Skipped when the fallback base equals the primary base, ignoring case, so the same
        // server is not asked twice.
        if (!fallbackBase.isEmpty() && !fallbackBase.equalsIgnoreCase(primaryBase)) {
            try {
                return executeOnce(proxyUrl(direct, fallbackBase), false);
            } catch (LifiHttpException e) {
                if (e.statusCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    PUBLIC_FALLBACK.set(true);
                }
                if (!shouldFallbackToDirect(e)) throw e;
                AppLog.logger.warn("LI.FI fallback proxy failed with HTTP %d; trying direct API", e.statusCode);
            } catch (IOException e) {
                AppLog.logger.warn(e, "LI.FI fallback proxy unavailable; trying direct API");
            }
        }
        // Last resort: any exception here reaches the caller unchanged.
        return executeDirectWithKeyFallback(direct);
    }

    /**
     * Example: 400 and 422 return false, while 429, 502 and 503 return true.
     */
    public static boolean shouldFallbackToDirect(int status) {
        return status == HttpURLConnection.HTTP_UNAUTHORIZED
                || status == HttpURLConnection.HTTP_FORBIDDEN
                || status == HttpURLConnection.HTTP_NOT_FOUND
                || status == 429
                || status >= 500;
    }

    public static boolean shouldFallbackToDirect(LifiHttpException error) {
        if (error == null) return false;
        // A 404 carrying LI.FI error code 1002 is handed back to the caller instead of being
        // retried on the next endpoint.
        if (error.statusCode == HttpURLConnection.HTTP_NOT_FOUND
                && error.code == 1002) {
            return false;
        }
        return shouldFallbackToDirect(error.statusCode);
    }

    public static boolean usedPublicFallback() {
        return PUBLIC_FALLBACK.get();
    }

    /**
     * Keeps everything after the first "/v1/" in the direct path, so /v1/advanced/routes becomes
     * advanced/routes under the proxy base path. When there is no "/v1/", only a leading slash is
     * dropped.
     */
    public static HttpUrl proxyUrl(HttpUrl direct, String base) {
        HttpUrl parsed = HttpUrl.parse(base);
        if (parsed == null) throw new IllegalArgumentException("Invalid LIFI_PROXY_BASE");
        String path = direct.encodedPath();
        String target = path.indexOf("/v1/") >= 0
                ? path.substring(path.indexOf("/v1/") + 4)
                : path.replaceFirst("^/", "");
        HttpUrlBuilder builder = parsed.newBuilder();
        builder.addPathSegments(target);
        // Every non-null query value is copied in order, including repeated names.
        for (String name : direct.queryParameterNames()) {
            for (String value : direct.queryParameterValues(name)) {
                if (value != null) builder.addQueryParameter(name, value);
            }
        }
        return builder.build();
    }

    /**
     * A top-level array, string or number is wrapped under "result", so callers always get a
     * JSONObject. Invalid JSON becomes an IOException with the parser error as its cause.
     */
    private static JSONObject parse(String text) throws IOException {
        try {
            Object value = new JSONTokener(text).nextValue();
            if (value instanceof JSONObject) return (JSONObject) value;
            JSONObject wrapped = new JSONObject();
            wrapped.put("result", value == null ? JSONObject.NULL : value);
            return wrapped;
        } catch (JSONException e) {
            throw new IOException("Invalid LI.FI response", e);
        }
    }

    /**
     * Extends IOException, so it travels through the same throws clauses as network errors.
     */
    public static final class LifiHttpException extends IOException {
        public final int statusCode;
        public final int code;
        /** Rejection reasons reported by LI.FI, or empty. */
        public final String detail;

        public LifiHttpException(int statusCode, int code, String message) {
            this(statusCode, code, message, "");
        }

        public LifiHttpException(
                int statusCode,
                int code,
                String message,
                String detail) {
            super(appendDetail(message, detail));
            this.statusCode = statusCode;
            this.code = code;
            this.detail = detail == null ? "" : detail;
        }

        /**
         * A null or blank message becomes "LI.FI request failed". A non-blank detail is built
         * after the trimmed message and a newline, so getMessage carries both, while the detail
         * field keeps only the untrimmed detail.
         */
        private static String appendDetail(String message, String detail) {
            String base = message == null || message.trim().isEmpty()
                    ? "LI.FI request failed" : message.trim();
            if (detail == null || detail.trim().isEmpty()) return base;
            return TextUtil.builderOf(base, "\n")
                    .append(detail.trim())
                    .toString();
        }
    }
}
