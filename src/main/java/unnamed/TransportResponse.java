package unnamed;

import java.net.URL;

/**
 * Outcome of one upload: the HTTP status, where a redirect points (null when none) and how long
 * the server asks the client to wait before the next upload.
 */
public final class TransportResponse {
    public final int code;
    public final URL redirectUrl;
    public final long nextRequestWaitMillis;

    public TransportResponse(int code, URL redirectUrl, long nextRequestWaitMillis) {
        this.code = code;
        this.redirectUrl = redirectUrl;
        this.nextRequestWaitMillis = nextRequestWaitMillis;
    }
}
