/*
 * Wraps the result of one HTTP exchange: the request that produced it, the status code and reason
 * phrase, the headers and a body. isSuccessful and header answer from these fields, and close
 * hands the release on to the body.
 */
package unnamed;

import java.io.Closeable;

/**
 * The status line, headers and body of one HTTP exchange.
 */
public final class RawHttpResponse implements Closeable {
    public final HttpRequest request;
    public final int code;
    public final String message;
    public final HttpHeaders headers;
    public final ResponseBody body;

    public RawHttpResponse(HttpRequest request, int code, String message, HttpHeaders headers, ResponseBody body) {
        this.request = request;
        this.code = code;
        this.message = message;
        this.headers = headers;
        this.body = body;
    }

    /**
     * True for status codes 200 to 299.
     */
    public boolean isSuccessful() {
        return this.code >= 200 && this.code < 300;
    }

    public String header(String name) {
        return this.headers.get(name);
    }

    @Override
    public void close() {
        // A response built with a null body cannot be closed; this throws rather than doing
        // nothing.
        if (this.body == null) {
            throw new IllegalStateException("response is not eligible for a body and must not be closed");
        }
        this.body.close();
    }

    @Override
    public String toString() {
        return "Response{code=" + this.code + ", message=" + this.message + ", url=" + this.request.url + '}';
    }
}
