package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the parts of an HttpRequest. The method starts as GET; build() needs a URL.
 */
public final class RequestBuilder {
    /** Which builder this is among those created with a number; 9 is the HTTP request builder. */
    public final int kind;
    public HttpUrl url;
    public String method;
    public final List<String> headers;
    public HttpBody body;

    public RequestBuilder(int kind) {
        this.kind = kind;
        this.method = "GET";
        this.headers = new ArrayList<>();
    }

    /**
     * Web socket schemes are taken as their HTTP equivalents. Text that is not an http or https
     * URL throws IllegalArgumentException.
     */
    public RequestBuilder url(String url) {
        String text = url;
        if (text.regionMatches(true, 0, "ws:", 0, 3)) {
            text = "http:" + text.substring(3);
        } else if (text.regionMatches(true, 0, "wss:", 0, 4)) {
            text = "https:" + text.substring(4);
        }
        HttpUrl parsed = HttpUrl.parse(text);
        if (parsed == null) {
            throw new IllegalArgumentException("Expected URL scheme 'http' or 'https' but was '" + url + "'");
        }
        this.url = parsed;
        return this;
    }

    /**
     * Replaces every value of the named header.
     */
    public RequestBuilder header(String name, String value) {
        removeHeader(name);
        return addHeader(name, value);
    }

    public RequestBuilder addHeader(String name, String value) {
        checkHeader(name, value);
        this.headers.add(name);
        this.headers.add(value.trim());
        return this;
    }

    public RequestBuilder removeHeader(String name) {
        for (int i = this.headers.size() - 2; i >= 0; i -= 2) {
            if (name.equalsIgnoreCase(this.headers.get(i))) {
                this.headers.remove(i + 1);
                this.headers.remove(i);
            }
        }
        return this;
    }

    public RequestBuilder get() {
        return method("GET", null);
    }

    public RequestBuilder post(HttpBody body) {
        return method("POST", body);
    }

    /**
     * POST, PUT, PATCH and their kind need a body; GET and HEAD must not have one.
     */
    public RequestBuilder method(String method, HttpBody body) {
        if (method.isEmpty()) {
            throw new IllegalArgumentException("method.isEmpty() == true");
        }
        boolean requiresBody = method.equals("POST") || method.equals("PUT") || method.equals("PATCH")
                || method.equals("PROPPATCH") || method.equals("REPORT");
        if (body == null && requiresBody) {
            throw new IllegalArgumentException("method " + method + " must have a request body.");
        }
        if (body != null && (method.equals("GET") || method.equals("HEAD"))) {
            throw new IllegalArgumentException("method " + method + " must not have a request body.");
        }
        this.method = method;
        this.body = body;
        return this;
    }

    public HttpRequest build() {
        if (this.url == null) {
            throw new IllegalStateException("url == null");
        }
        return new HttpRequest(this.url, this.method, new HttpHeaders(this.headers), this.body);
    }

    private static void checkHeader(String name, String value) {
        if (name.isEmpty()) {
            throw new IllegalArgumentException("name is empty");
        }
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (c <= ' ' || c >= 0x7f) {
                throw new IllegalArgumentException("Unexpected char " + (int) c + " in header name: " + name);
            }
        }
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if ((c < ' ' && c != '\t') || c >= 0x7f) {
                throw new IllegalArgumentException("Unexpected char " + (int) c + " in " + name + " value");
            }
        }
    }
}
