package unnamed;

import java.net.URL;

/**
 * One upload of batched events to the transport backend: the endpoint, the optional API key sent
 * as a header, and the batch itself.
 */
public final class CctHttpRequest {
    public final URL url;
    public final TransportRequest body;
    public final String apiKey;

    public CctHttpRequest(URL url, TransportRequest body, String apiKey) {
        this.url = url;
        this.body = body;
        this.apiKey = apiKey;
    }
}
