package unnamed;

/**
 * An HTTP request as built by RequestBuilder. It does not change once built.
 */
public final class HttpRequest {
    public final HttpUrl url;
    public final String method;
    public final HttpHeaders headers;
    public final HttpBody body;

    public HttpRequest(HttpUrl url, String method, HttpHeaders headers, HttpBody body) {
        this.url = url;
        this.method = method;
        this.headers = headers;
        this.body = body;
    }

    public String header(String name) {
        return this.headers.get(name);
    }

    @Override
    public String toString() {
        return "Request{method=" + this.method + ", url=" + this.url + '}';
    }
}
