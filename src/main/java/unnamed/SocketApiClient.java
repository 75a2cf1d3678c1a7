/*
 * Fetches from the Socket API over HTTP using one client per instance, built with ten-second read,
 * write and call timeouts and retry on connection failure. postJson treats its argument as the
 * request URL, sends a GET and returns the body text, turning an empty body or any exception into
 * a {"success":false,...} string instead of throwing. buildTokensUrl assembles the trending
 * token-list URL for a chain and hands it, with this client, to a callable wrapped in a
 * BlockingSingle.
 */
package unnamed;

import android.net.Uri;

import java.util.concurrent.TimeUnit;

public final class SocketApiClient {

    public final HttpClient client;

    public SocketApiClient() {
        ClientBuilder builder = new ClientBuilder();
        builder.readTimeout(10L, TimeUnit.SECONDS);
        builder.writeTimeout(10L, TimeUnit.SECONDS);
        builder.callTimeout(10L, TimeUnit.SECONDS);
        builder.retryOnConnectionFailure = true;
        this.client = new HttpClient(builder);
    }

    public final String postJson(String json) {
        RequestBuilder requestBuilder = new RequestBuilder(9);
        requestBuilder.url(json);
        requestBuilder.header("Accept", "application/json");
        requestBuilder.get();
        HttpRequest request = requestBuilder.build();
        try {
            RawHttpResponse response = this.client.newCall(request).execute();
            String result;
            try {
                ResponseBody body = response.body;
                result = body == null
                        ? "{\"success\":false,\"message\":\"Empty Socket API response\"}"
                        : body.string();
            } catch (Throwable t) {
                // The response is closed before rethrowing so it is released even when reading the
                // body fails; a failure to close is attached to the original as suppressed.
                try {
                    response.close();
                } catch (Throwable t2) {
                    t.addSuppressed(t2);
                }
                throw t;
            }
            response.close();
            return result;
        } catch (Exception e) {
            Object[] args = {e.getMessage()};
            TimberLog.DEFAULT.warn("Socket API request failed: %s", args);
            StringBuilder builder = new StringBuilder("{\"success\":false,\"message\":\"");
            String message = e.getMessage();
            // Backslashes are escaped before quotes so the new escape backslashes are not doubled,
            // e.g. a message a"b becomes a\"b inside the message field; a null message gives an
            // empty one.
            return builder.append(message == null ? "" : message.replace("\\", "\\\\").replace("\"", "\\\"")).append("\"}").toString();
        }
    }

    public final BlockingSingle buildTokensUrl(long chainId, String userAddress) {
        Uri.Builder builder = new Uri.Builder()
                .encodedPath("https://public-backend.socket.tech/v3/swap/tokens/list")
                .appendQueryParameter("chainIds", String.valueOf(chainId))
                .appendQueryParameter("list", "trending");
        // A null, empty or whitespace-only address leaves the parameter out, e.g. "  " is skipped.
        if (userAddress != null && !userAddress.trim().isEmpty()) {
            builder.appendQueryParameter("userAddress", userAddress);
        }
        UrlBuilderCallable callable = new UrlBuilderCallable(this, builder, 0);
        return new BlockingSingle(callable, 3);
    }
}
