package unnamed;

import java.net.URLEncoder;

/**
 * Request being assembled from method arguments: the relative {@link #url}, its query, and the
 * headers and body collected in {@link #builder}.
 */
public final class RequestDraft {
    public final RequestBuilder builder;
    public String url;
    public final StringBuilder query = new StringBuilder();

    public RequestDraft(RequestBuilder builder, String url) {
        this.builder = builder;
        this.url = url;
    }

    /**
     * Adds a query parameter. A null value adds the bare name. Unless already encoded, name and
     * value are form-encoded.
     */
    public void addValue(String name, String value, boolean encoded) {
        if (query.length() > 0) {
            query.append('&');
        }
        query.append(encoded ? name : encode(name));
        if (value != null) {
            query.append('=').append(encoded ? value : encode(value));
        }
    }

    /**
     * The url with the collected query appended.
     */
    public String fullUrl() {
        if (query.length() == 0) {
            return url;
        }
        return url + (url != null && url.contains("?") ? "&" : "?") + query;
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8").replace("+", "%20");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }
}
