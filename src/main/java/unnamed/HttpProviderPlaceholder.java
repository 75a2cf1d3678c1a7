package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.web3j.protocol.Service;

/**
 * JSON-RPC transport for web3j that posts through the app's own HttpClient, so RPC calls share
 * its timeouts, interceptors and TLS settings instead of a separate client.
 */
public final class HttpProviderPlaceholder extends Service {
    public static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");

    public final String url;
    public final HttpClient httpClient;

    public HttpProviderPlaceholder(String url, HttpClient httpClient) {
        super(false);
        this.url = url;
        this.httpClient = httpClient;
    }

    @Override
    protected InputStream performIO(String payload) throws IOException {
        HttpRequest request = new RequestBuilder(0)
                .url(this.url)
                .post(HttpBody.create(payload, JSON_MEDIA_TYPE))
                .build();
        try (RawHttpResponse response = this.httpClient.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("Invalid response received: " + response.code + "; " + response.message);
            }
            // The body is read whole here because the response is closed before web3j parses it.
            byte[] body = response.body == null ? new byte[0] : response.body.bytes();
            return new ByteArrayInputStream(body);
        }
    }

    @Override
    public void close() {
    }
}
