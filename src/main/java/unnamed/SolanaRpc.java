/*
 * Sends Solana JSON-RPC requests and reads their replies. Each fetch or send method builds its
 * params, wraps them with buildRequest and passes the envelope to callWithFallback.
 * callWithFallback tries a configured URL and then the built-in endpoints in turn through
 * callEndpoint, until one returns a JSON object without an error member. callEndpoint records
 * every attempt with RpcMonitor and throws RpcException carrying the HTTP or JSON-RPC code.
 * callWithFallback reads that code to pause after a 429 and to reword a final 403.
 * isBlockhashExpired and isRetryableError classify error text by substring.
 */
package unnamed;

import android.content.Context;

import com.taltalor.app.App;
import com.taltalor.app.service.RpcMonitor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import lombok.SneakyThrows;

public abstract class SolanaRpc {
    /**
     * Fallback endpoints, tried in this order after any configured URL; addUrl drops one already
     * in the candidate list.
     */
    public static final String[] RPC_URLS = {"https://api.mainnet-beta.solana.com", "https://solana-rpc.publicnode.com"};
    public static final MediaType JSON_MEDIA_TYPE = MediaType.get("application/json; charset=utf-8");

    public static final HttpClient HTTP_CLIENT;

    static {
        // One client is shared by all calls: connecting may take up to 10 seconds and each read up
        // to 20, so a dead endpoint can hold a request about that long before callWithFallback
        // moves on.
        ClientBuilder builder = new ClientBuilder();
        TimeUnit unit = TimeUnit.SECONDS;
        builder.connectTimeout(10L, unit);
        builder.readTimeout(20L, unit);
        HTTP_CLIENT = new HttpClient(builder);
    }

    /**
     * Builds the JSON-RPC 2.0 envelope, for example
     * {"jsonrpc":"2.0","id":1,"method":"getLatestBlockhash","params":[{"commitment":"processed"}]};
     * the id is fixed at 1 because callEndpoint posts one request per HTTP call.
     */
    public static JsonObject buildRequest(ValueList params, String method) {
        JsonObject req = new JsonObject();
        req.putString("jsonrpc", "2.0");
        req.putNumber("id", 1);
        req.putString("method", method);
        req.put("params", params);
        return req;
    }

    public static JsonObject fetchLatestBlockhash() {
        ValueList params = new ValueList();
        JsonObject commitment = new JsonObject();
        // Processed commitment asks for the newest blockhash the node has seen.
        commitment.putString("commitment", "processed");
        params.addValue(commitment);
        return callWithFallback(buildRequest(params, "getLatestBlockhash"));
    }

    public static boolean isBlockhashExpired(Throwable error) {
        // A null error becomes an empty message, which matches no phrase and gives false; a
        // throwable whose message is null also gives false.
        String message = error == null ? "" : error.getMessage();
        if (message == null) return false;
        // This lowercasing uses the default locale, unlike isRetryableError; phrases match as
        // substrings, so "Transaction simulation failed: Blockhash not found" matches.
        String lower = message.toLowerCase();
        return lower.contains("blockhashnotfound")
                || lower.contains("blockhash not found")
                || lower.contains("blockhash notfound")
                || lower.contains("block height exceeded")
                || lower.contains("blockhash expired")
                || lower.contains("blockhash has expired");
    }

    public static boolean isRetryableError(String message) {
        // Null, empty or blank text is not retryable. Matching is by substring on the US-locale
        // lowercase text, so "HTTP 503" from callEndpoint matches "503", "invalid simulation
        // response" from simulateTransactionError also counts, and any text containing the digits
        // 429 matches.
        if (message == null || message.trim().isEmpty()) return false;
        String lower = message.toLowerCase(Locale.US);
        return lower.contains("rate limit")
                || lower.contains("too many requests")
                || lower.contains("429")
                || lower.contains("http 403")
                || lower.contains("502")
                || lower.contains("503")
                || lower.contains("504")
                || lower.contains("access denied")
                || lower.contains("unauthorized")
                || lower.contains("timeout")
                || lower.contains("timed out")
                || lower.contains("failed to connect")
                || lower.contains("connection reset")
                || lower.contains("no solana rpc endpoint")
                || lower.contains("invalid simulation response");
    }

    public static JsonObject fetchTransaction(String signature) {
        ValueList params = new ValueList();
        params.addString(signature);
        JsonObject options = new JsonObject();
        options.putString("encoding", "jsonParsed");
        // maxSupportedTransactionVersion 0 lets the node return version-0 transactions as well as
        // legacy ones, read at confirmed commitment.
        options.putString("commitment", "confirmed");
        options.putNumber("maxSupportedTransactionVersion", 0);
        params.addValue(options);
        return callWithFallback(buildRequest(params, "getTransaction"));
    }

    public static JsonObject fetchSignatureStatuses(String signature) {
        ValueList params = new ValueList();
        ValueList signatures = new ValueList();
        signatures.addString(signature);
        params.addValue(signatures);
        JsonObject options = new JsonObject();
        // searchTransactionHistory asks the node to look beyond its recent status cache, so older
        // signatures can still report a status.
        options.putBoolean("searchTransactionHistory", true);
        params.addValue(options);
        return callWithFallback(buildRequest(params, "getSignatureStatuses"));
    }

    public static JsonObject fetchSignaturesForAddress(String address) {
        ValueList params = new ValueList();
        params.addString(address);
        JsonObject options = new JsonObject();
        // Caps the reply at 20 signatures for the address.
        options.putNumber("limit", 20);
        params.addValue(options);
        return callWithFallback(buildRequest(params, "getSignaturesForAddress"));
    }

    @SneakyThrows
    public static JsonObject fetchTokenAccounts(String address) {
        IOException firstError = null;
        JsonObject legacyResponse = null;
        JsonObject token2022Response = null;

        // Both token program queries run; a failure of the first is stored but does not stop the
        // second, so accounts under whichever program answered are still returned.
        try {
            legacyResponse = fetchTokenAccountsByProgram(address, "TokenkegQfeZyiNwAJbNbGKPFXCWuBvf9Ss623VQ5DA");
        } catch (IOException error) {
            firstError = error;
        }

        try {
            token2022Response = fetchTokenAccountsByProgram(address, "TokenzQdBNbLqP5VEhdkAS6EPFLC1PHnBqCXEpPxuEb");
        } catch (IOException error) {
            // When both fail, the first query's error is kept, because a later error is stored
            // only if none was stored yet.
            if (firstError == null) {
                firstError = error;
            }
        }

        if (legacyResponse == null && token2022Response == null) {
            // When neither query produced a response, the stored error is thrown, or a generic
            // IOException if none was stored.
            throw firstError == null ? new IOException("No Solana token account response") : firstError;
        }

        // The merged reply has the same result.value shape as a single getTokenAccountsByOwner
        // reply, listing the first program's accounts before the second's.
        ValueList values = new ValueList();
        mergeTokenAccounts(values, legacyResponse);
        mergeTokenAccounts(values, token2022Response);

        JsonObject mergedResult = new JsonObject();
        mergedResult.put("value", values);

        JsonObject mergedResponse = new JsonObject();
        mergedResponse.put("result", mergedResult);
        return mergedResponse;
    }

    public static JsonObject fetchTokenAccountsByProgram(String address, String programId) throws IOException {
        ValueList params = new ValueList();
        params.addString(address);
        JsonObject filter = new JsonObject();
        filter.putString("programId", programId);
        params.addValue(filter);
        JsonObject options = new JsonObject();
        options.putString("encoding", "jsonParsed");
        params.addValue(options);
        return callWithFallback(buildRequest(params, "getTokenAccountsByOwner"));
    }

    /**
     * Appends the response's result.value array to target; a null response, a missing or
     * non-object result, or a missing or non-array value adds nothing.
     */
    public static void mergeTokenAccounts(ValueList target, JsonObject response) {
        if (response == null || !response.members.containsKey("result")) return;
        JsonValue result = response.getElement("result");
        result.getClass();
        if (!(result instanceof JsonObject)) return;
        JsonObject resultObject = response.getObject("result");
        if (!resultObject.members.containsKey("value")) return;
        JsonValue value = resultObject.getElement("value");
        value.getClass();
        if (!(value instanceof ValueList)) return;
        ValueList values = resultObject.getArray("value");
        target.elements.addAll(values.elements);
    }

    /**
     * Returns the result member, the transaction signature text, when it is a JSON primitive; any
     * other reply, including one without result, becomes an IOException that carries the whole
     * response text.
     */
    public static String sendTransaction(String base64Tx) throws IOException {
        ValueList params = new ValueList();
        params.addString(base64Tx);
        JsonObject options = new JsonObject();
        options.putString("encoding", "base64");
        options.putString("preflightCommitment", "processed");
        // maxRetries 3 limits how often the node itself re-sends the transaction; the preflight
        // simulation runs at processed commitment.
        options.putNumber("maxRetries", 3);
        params.addValue(options);
        JsonObject response = callWithFallback(buildRequest(params, "sendTransaction"));
        if (response.members.containsKey("result")) {
            JsonValue result = response.getElement("result");
            result.getClass();
            if (result instanceof JsonPrimitive) {
                return response.getElement("result").asString();
            }
        }
        throw new IOException("Solana sendTransaction failed: " + response);
    }

    /**
     * Simulates the transaction and returns its error text, or null when the value has no err
     * member or err is JSON null. Any RuntimeException while walking result.value becomes the text
     * "invalid simulation response", which isRetryableError treats as retryable.
     */
    public static String simulateTransactionError(String base64Tx) throws IOException {
        ValueList params = new ValueList();
        params.addString(base64Tx);
        JsonObject options = new JsonObject();
        options.putString("encoding", "base64");
        // sigVerify false allows simulating without valid signatures; replaceRecentBlockhash false
        // keeps the transaction's own blockhash during simulation.
        options.putBoolean("sigVerify", false);
        options.putBoolean("replaceRecentBlockhash", false);
        options.putString("commitment", "processed");
        params.addValue(options);
        JsonObject response = callWithFallback(buildRequest(params, "simulateTransaction"));
        try {
            JsonObject value = response.getObject("result").getObject("value");
            if (value == null || !value.members.containsKey("err")) return null;
            JsonValue err = value.getElement("err");
            err.getClass();
            if ((err instanceof JsonNull)) return null;
            String errText = value.getElement("err").toString();
            String logsText = "";
            if (value.members.containsKey("logs")) {
                JsonValue logs = value.getElement("logs");
                logs.getClass();
                if (logs instanceof ValueList) {
                    logsText = value.getArray("logs").toString();
                }
            }
            // An error text longer than 160 characters is cut to its first 160; shorter text is
            // returned as it is.
            if (errText.length() > 160) {
                return errText.substring(0, 160);
            }
            return errText.concat(logsText.isEmpty() ? "" : "");
        } catch (RuntimeException error) {
            return "invalid simulation response";
        }
    }

    /**
     * True only when result.value is a JSON object; the node reports a missing account as value
     * null, and a reply without result, or with a non-object result, also gives false.
     */
    public static boolean accountExists(String address) {
        ValueList params = new ValueList();
        params.addString(address);
        JsonObject options = new JsonObject();
        options.putString("encoding", "jsonParsed");
        params.addValue(options);
        JsonObject response = callWithFallback(buildRequest(params, "getAccountInfo"));
        if (!response.members.containsKey("result")) return false;
        JsonValue result = response.getElement("result");
        result.getClass();
        if (!(result instanceof JsonObject)) return false;
        JsonObject resultObj = response.getObject("result");
        if (!resultObj.members.containsKey("value")) return false;
        JsonValue value = resultObj.getElement("value");
        value.getClass();
        return value instanceof JsonObject;
    }

    @SneakyThrows
    public static JsonObject callWithFallback(JsonObject req) {
        ArrayList<String> candidates = new ArrayList<>();
        // An RPC URL from the remote config overrides the built-in endpoints
        String configuredUrl;
        // A missing app context, or any RuntimeException while reading preferences, leaves the
        // configured URL empty, and addUrl then ignores it.
        try {
            Context context = App.appContext;
            if (context != null) {
                configuredUrl = context.getApplicationContext().getSharedPreferences("remote_config", 0)
                        .getString("solana_rpc_url", "");
            } else {
                configuredUrl = "";
            }
        } catch (RuntimeException error) {
            configuredUrl = "";
        }
        // The configured URL comes first, then each built-in endpoint; trimming and the duplicate
        // check mean a configured URL equal to a built-in one yields two candidates, not three.
        addUrl(configuredUrl, candidates);
        addUrl("", candidates);
        for (String rpcUrl : RPC_URLS) {
            addUrl(rpcUrl, candidates);
        }
        Exception lastError = null;
        // Endpoints are tried one at a time and the first successful reply is returned at once;
        // only the last failure is kept for the error thrown afterwards.
        for (String rpcUrl : candidates.toArray(new String[0])) {
            try {
                return callEndpoint(req, rpcUrl);
            } catch (IOException | RuntimeException error) {
                // A body that is not a JSON object fails like an unreachable endpoint, so the
                // next one is tried.
                lastError = error;
                // After a 429 the loop waits 400 ms before the next endpoint; an interrupt during
                // the wait restores the thread's interrupt flag and the loop goes on.
                if (lastError instanceof RpcException && ((RpcException) lastError).code == 429) {
                    try { Thread.sleep(400L); } catch (InterruptedException ignored) { Thread.currentThread().interrupt(); }
                }
            }
        }
        // A 403 is reworded only when it came from the last endpoint tried; an earlier 403
        // followed by another failure is replaced by that failure.
        if (lastError instanceof RpcException && ((RpcException) lastError).code == 403) {
            throw new IOException("Solana RPC access denied (HTTP 403). Configure SOLANA_RPC_URL with a dedicated RPC endpoint.");
        }
        // Otherwise the last error is rethrown unchanged, keeping its type, such as an
        // RpcException with its code.
        throw lastError == null ? new IOException("No Solana RPC endpoint available") : lastError;
    }

    /**
     * Null and blank values are dropped and surrounding whitespace is removed, so " url" and "url"
     * count as one candidate; first-seen order is kept.
     */
    public static void addUrl(String value, ArrayList<String> target) {
        if (value == null) return;
        String trimmed = value.trim();
        if (!trimmed.isEmpty() && !target.contains(trimmed)) target.add(trimmed);
    }

    /**
     * Posts one JSON-RPC request and returns the parsed reply object. Every path records one
     * RpcMonitor entry with the elapsed milliseconds. A non-2xx status or a missing body throws
     * RpcException("HTTP " + code) with the status as its code, for example code 503. A reply with
     * an error member throws RpcException with the error's message and code, or -1 when no code is
     * given.
     */
    public static JsonObject callEndpoint(JsonObject req, String endpoint) throws IOException {
        long startedAt = System.currentTimeMillis();

        RequestBuilder builder = new RequestBuilder(9);
        builder.url(endpoint);
        builder.post(HttpBody.create(req.toString(), JSON_MEDIA_TYPE));
        HttpRequest request = builder.build();
        // try-with-resources closes the response on every path, including the throws inside the
        // block.
        try (RawHttpResponse response = HTTP_CLIENT.newCall(request).execute()) {
            int code = response.code;
            ResponseBody body;
            if (!response.isSuccessful() || (body = response.body) == null) {
                RpcMonitor.recordCall(endpoint, "Solana", System.currentTimeMillis() - startedAt, false, "HTTP " + code);
                throw new RpcException("HTTP " + code, code);
            }

            // A failure while parsing or converting the body lands in the generic catch below,
            // which records it.
            JsonObject json = JsonTreeParser.parse(body.string()).asJsonObject();
            if (json.members.containsKey("error")) {
                JsonObject err = json.getObject("error");
                int errorCode = err.members.containsKey("code") ? err.getElement("code").asInt() : -1;
                String message = err.members.containsKey("message")
                        ? err.getElement("message").asString() : err.toString();
                RpcMonitor.recordCall(endpoint, "Solana", System.currentTimeMillis() - startedAt, false, message);
                throw new RpcException(message, errorCode);
            }
            RpcMonitor.recordCall(endpoint, "Solana", System.currentTimeMillis() - startedAt, true, null);
            return json;
        } catch (RpcException rpcException) {
            throw rpcException;
        } catch (IOException | RuntimeException error) {
            RpcMonitor.recordCall(endpoint, "Solana", System.currentTimeMillis() - startedAt, false, error.getMessage());
            throw error;
        }
    }
}
