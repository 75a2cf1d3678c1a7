/*
 * Looks up the bridge status of a cross-chain swap order at the Socket public status endpoint and
 * turns the reply into a SwapBridgeStatus. getStatus returns deferred work, and fetchStatusFor and
 * fetchStatus lead to fetchSocketStatus. That method checks the order and sends a GET with quoteId
 * and sourceTxHash as query parameters through one static HTTP client. It then passes the body
 * text to parseSocketStatus, which maps the reported status onto DONE, FAILED or PENDING.
 */
package com.taltalor.app.swap;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BlockingSingle;
import unnamed.ClientBuilder;
import unnamed.Deferred;
import unnamed.HttpClient;
import unnamed.HttpRequest;
import unnamed.RawHttpResponse;
import unnamed.HttpUrl;
import unnamed.HttpUrlBuilder;
import unnamed.RequestBuilder;
import unnamed.ResponseBody;
import unnamed.TaskRunner;

public final class SwapStatusService {
    private static final String SOCKET_STATUS_ENDPOINT = "https://public-backend.socket.tech/v3/swap/status";

    /**
     * Shared by every instance and every request; built once in the static block below.
     */
    private static final HttpClient HTTP_CLIENT;

    static {
        // Read, write and whole-call limits of 10 seconds each bound every status request.
        ClientBuilder builder = new ClientBuilder();
        builder.readTimeout(10, TimeUnit.SECONDS);
        builder.writeTimeout(10, TimeUnit.SECONDS);
        builder.callTimeout(10, TimeUnit.SECONDS);
        builder.retryOnConnectionFailure = true;
        HTTP_CLIENT = new HttpClient(builder);
    }

    @Inject
    public SwapStatusService() {
    }

    /**
     * Hands this service and the order to the task; the status arrives through the returned
     * Deferred.
     */
    public Deferred getStatus(SwapOrder order) {
        TaskRunner task = new TaskRunner(26, this, order);
        return new BlockingSingle(task, 3);
    }

    // Entry point used by the task object built in getStatus().
    public static SwapBridgeStatus fetchStatusFor(SwapStatusService service, SwapOrder order)
            throws IOException, JSONException {
        return service.fetchStatus(order);
    }

    private SwapBridgeStatus fetchStatus(SwapOrder order) throws IOException, JSONException {
        return fetchSocketStatus(order);
    }

    private SwapBridgeStatus fetchSocketStatus(SwapOrder order) throws IOException, JSONException {
        // Both identifiers are the request's only query parameters. If either is missing or blank,
        // the method throws IllegalArgumentException, not IOException, before any network call.
        if (order == null || order.quoteId == null || order.quoteId.trim().isEmpty()
            || order.sourceTxHash == null || order.sourceTxHash.trim().isEmpty()) {
            throw new IllegalArgumentException("Socket quote or source transaction is missing");
        }

        // The URL is a constant, but a failed parse still becomes an IOException, the same as
        // other request failures.
        HttpUrl endpoint = HttpUrl.parse(SOCKET_STATUS_ENDPOINT);
        if (endpoint == null) {
            throw new IOException("Invalid Socket status endpoint");
        }
        HttpUrlBuilder urlBuilder = endpoint.newBuilder();
        // Produces a URL of the form endpoint?quoteId=q1&sourceTxHash=0xab.
        urlBuilder.addQueryParameter("quoteId", order.quoteId);
        urlBuilder.addQueryParameter("sourceTxHash", order.sourceTxHash);
        HttpUrl statusUrl = urlBuilder.build();

        RequestBuilder requestBuilder = new RequestBuilder(9);
        requestBuilder.url = statusUrl;
        requestBuilder.get();
        HttpRequest request = requestBuilder.build();

        // try-with-resources closes the response on every path, including when reading the body or
        // parsing throws.
        try (RawHttpResponse response = HTTP_CLIENT.newCall(request).execute()) {
            ResponseBody body = response.body;
            // An unsuccessful reply or a missing body becomes an IOException carrying the response
            // message.
            if (!response.isSuccessful() || body == null) {
                throw new IOException("Socket status request failed: " + response.message);
            }
            return parseSocketStatus(body.string(), order);
        }
    }

    public static SwapBridgeStatus parseSocketStatus(String json, SwapOrder order) throws JSONException {
        // A missing "result" object throws JSONException. A missing status defaults to PENDING,
        // and a missing origin or destination is allowed. order must be non-null, since its fields
        // are read unconditionally.
        JSONObject payload = new JSONObject(json);
        JSONObject result = payload.getJSONObject("result");
        String socketStatus = result.optString("status", "PENDING");
        JSONObject origin = result.optJSONObject("origin");
        JSONObject destination = result.optJSONObject("destination");
        String normalizedStatus;
        // Case-insensitive: COMPLETED or DONE map to DONE; FAILED, CANCELLED or REFUNDED map to
        // FAILED; anything else, such as IN_PROGRESS, stays PENDING.
        if ("COMPLETED".equalsIgnoreCase(socketStatus) || "DONE".equalsIgnoreCase(socketStatus)) {
            normalizedStatus = "DONE";
        } else if ("FAILED".equalsIgnoreCase(socketStatus) || "CANCELLED".equalsIgnoreCase(socketStatus)
            || "REFUNDED".equalsIgnoreCase(socketStatus)) {
            normalizedStatus = "FAILED";
        } else {
            normalizedStatus = "PENDING";
        }
        // The raw status is kept beside the normalized one. The source hash falls back to the
        // order's own when origin or its txHash is absent, and the destination hash falls back to
        // empty.
        return new SwapBridgeStatus(
            normalizedStatus,
            socketStatus,
            "",
            origin == null ? order.sourceTxHash : origin.optString("txHash", order.sourceTxHash),
            destination == null ? "" : destination.optString("txHash", ""),
            "",
            "socket",
            order.quoteId);
    }

}
