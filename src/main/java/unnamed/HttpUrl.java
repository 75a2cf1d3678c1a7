/*
 * Holds a parsed http or https URL as immutable parts and renders them back to text. parse splits
 * the text into scheme, authority, path, query and fragment, lowercasing scheme and host and
 * percent-encoding path segments and query parts through HttpUrlBuilder.encode while keeping
 * escapes already present. encodedPath, encodedQuery and toString rebuild the wire form from those
 * parts, and equality and hashing both go through that rebuilt string. newBuilder hands the parts
 * to HttpUrlBuilder for extension.
 */
package unnamed;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * An http or https URL. Path segments and query parts are kept percent-encoded, as they go on the
 * wire; query names and values are decoded on the way out of queryParameterValues.
 */
public final class HttpUrl {
    public final String scheme;
    public final String host;
    public final int port;
    /** Encoded segments; "/a/b/" is ["a", "b", ""]. */
    public final List<String> encodedPathSegments;
    /** Encoded name, value pairs; a value is null for "?name" without "=". Null when no query. */
    public final List<String> encodedQueryNamesAndValues;
    public final String fragment;

    public HttpUrl(String scheme, String host, int port, List<String> encodedPathSegments,
                   List<String> encodedQueryNamesAndValues, String fragment) {
        this.scheme = scheme;
        this.host = host;
        this.port = port;
        // The lists are copied into unmodifiable lists, so later changes to a builder's lists do
        // not reach a URL already built.
        this.encodedPathSegments = Collections.unmodifiableList(new ArrayList<>(encodedPathSegments));
        this.encodedQueryNamesAndValues = encodedQueryNamesAndValues == null ? null
                : Collections.unmodifiableList(new ArrayList<>(encodedQueryNamesAndValues));
        this.fragment = fragment;
    }

    public static int defaultPort(String scheme) {
        // Any scheme other than https gets port 80.
        return "https".equals(scheme) ? 443 : 80;
    }

    /**
     * Returns null unless the text is an absolute http or https URL with a host.
     */
    public static HttpUrl parse(String text) {
        if (text == null) {
            return null;
        }
        String input = text.trim();
        int colon = input.indexOf("://");
        // A position of 0 means an empty scheme, as in ://host, and -1 means no ://; both are
        // rejected.
        if (colon <= 0) {
            return null;
        }
        String scheme = input.substring(0, colon).toLowerCase(Locale.US);
        if (!scheme.equals("http") && !scheme.equals("https")) {
            return null;
        }
        int start = colon + 3;
        int authorityEnd = start;
        // The authority ends at the first slash, question mark, hash or backslash; backslashes are
        // treated as path separators further down.
        while (authorityEnd < input.length() && "/?#\\".indexOf(input.charAt(authorityEnd)) < 0) {
            authorityEnd++;
        }
        String authority = input.substring(start, authorityEnd);
        int at = authority.lastIndexOf('@');
        if (at >= 0) {
            authority = authority.substring(at + 1);
        }
        String host;
        int port = defaultPort(scheme);
        // In a bracketed IPv6 host only a colon after the closing bracket separates the port:
        // [::1]:8080 gives portColon 5, host [::1] and port 8080.
        int portColon = authority.startsWith("[") ? authority.indexOf(':', authority.indexOf(']')) : authority.lastIndexOf(':');
        if (portColon >= 0) {
            host = authority.substring(0, portColon);
            try {
                // An empty or non-numeric port, as in h: or h:x, makes parseInt throw and the URL
                // is rejected, as is any port outside 1 to 65535.
                port = Integer.parseInt(authority.substring(portColon + 1));
            } catch (NumberFormatException e) {
                return null;
            }
            if (port <= 0 || port > 65535) {
                return null;
            }
        } else {
            host = authority;
        }
        host = host.toLowerCase(Locale.US);
        if (host.isEmpty()) {
            return null;
        }
        String rest = input.substring(authorityEnd).replace('\\', '/');
        String fragment = null;
        // The fragment is cut off first, so a question mark inside the fragment stays part of it
        // and does not start a query.
        int hash = rest.indexOf('#');
        if (hash >= 0) {
            fragment = rest.substring(hash + 1);
            rest = rest.substring(0, hash);
        }
        String query = null;
        int question = rest.indexOf('?');
        if (question >= 0) {
            query = rest.substring(question + 1);
            rest = rest.substring(0, question);
        }
        List<String> segments = new ArrayList<>();
        // No path and a lone slash both become one empty segment, which encodedPath renders as /.
        if (rest.isEmpty() || rest.equals("/")) {
            segments.add("");
        } else {
            // The limit of -1 keeps empty segments, so doubled slashes such as /a//b and a
            // trailing slash survive.
            for (String segment : rest.substring(1).split("/", -1)) {
                segments.add(HttpUrlBuilder.encode(segment, HttpUrlBuilder.PATH_SEGMENT_ENCODE_SET, true));
            }
        }
        List<String> queryParts = null;
        if (query != null) {
            queryParts = new ArrayList<>();
            for (String pair : query.split("&", -1)) {
                // Empty pairs from a=1&&b=2 or a trailing & are dropped; a lone ? therefore gives
                // an empty, non-null list, and toString still writes the ?.
                if (pair.isEmpty()) {
                    continue;
                }
                // The split is at the first =, so a=b=c gives name a and value b=c, and a= gives
                // an empty, non-null value.
                int equals = pair.indexOf('=');
                if (equals < 0) {
                    queryParts.add(HttpUrlBuilder.encode(pair, HttpUrlBuilder.QUERY_ENCODE_SET, true));
                    queryParts.add(null);
                } else {
                    queryParts.add(HttpUrlBuilder.encode(pair.substring(0, equals), HttpUrlBuilder.QUERY_ENCODE_SET, true));
                    queryParts.add(HttpUrlBuilder.encode(pair.substring(equals + 1), HttpUrlBuilder.QUERY_ENCODE_SET, true));
                }
            }
        }
        return new HttpUrl(scheme, host, port, segments, queryParts, fragment);
    }

    public boolean isHttps() {
        return this.scheme.equals("https");
    }

    public HttpUrlBuilder newBuilder() {
        return new HttpUrlBuilder(this);
    }

    /**
     * The path as sent, starting with "/".
     */
    public String encodedPath() {
        StringBuilder out = new StringBuilder();
        for (String segment : this.encodedPathSegments) {
            out.append('/').append(segment);
        }
        return out.toString();
    }

    public String encodedQuery() {
        if (this.encodedQueryNamesAndValues == null) {
            return null;
        }
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < this.encodedQueryNamesAndValues.size(); i += 2) {
            if (i > 0) {
                out.append('&');
            }
            out.append(this.encodedQueryNamesAndValues.get(i));
            // Values sit at odd indexes; a null value is written as the name alone, without =.
            String value = this.encodedQueryNamesAndValues.get(i + 1);
            if (value != null) {
                out.append('=').append(value);
            }
        }
        return out.toString();
    }

    /**
     * Decoded names in first-seen order.
     */
    public Set<String> queryParameterNames() {
        // A LinkedHashSet keeps first-seen order and collapses a name that appears more than once.
        Set<String> names = new LinkedHashSet<>();
        if (this.encodedQueryNamesAndValues != null) {
            for (int i = 0; i < this.encodedQueryNamesAndValues.size(); i += 2) {
                names.add(decode(this.encodedQueryNamesAndValues.get(i)));
            }
        }
        return Collections.unmodifiableSet(names);
    }

    /**
     * Every decoded value of the name, in order; a name without "=" gives a null value.
     */
    public List<String> queryParameterValues(String name) {
        List<String> values = new ArrayList<>();
        if (this.encodedQueryNamesAndValues != null) {
            for (int i = 0; i < this.encodedQueryNamesAndValues.size(); i += 2) {
                if (name.equals(decode(this.encodedQueryNamesAndValues.get(i)))) {
                    String value = this.encodedQueryNamesAndValues.get(i + 1);
                    values.add(value == null ? null : decode(value));
                }
            }
        }
        return Collections.unmodifiableList(values);
    }

    static String decode(String encoded) {
        try {
            // A plus is escaped to %2B first so URLDecoder keeps it as a literal plus, not a
            // space; a malformed escape makes decode throw and the encoded text is returned
            // unchanged.
            return URLDecoder.decode(encoded.replace("+", "%2B"), StandardCharsets.UTF_8.name());
        } catch (Exception e) {
            return encoded;
        }
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof HttpUrl && other.toString().equals(toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    @Override
    public String toString() {
        StringBuilder out = new StringBuilder();
        out.append(this.scheme).append("://");
        // A host holding a colon but no brackets is wrapped in them; hosts from parse already keep
        // their brackets.
        out.append(this.host.indexOf(':') >= 0 && !this.host.startsWith("[") ? "[" + this.host + "]" : this.host);
        if (this.port != defaultPort(this.scheme)) {
            out.append(':').append(this.port);
        }
        out.append(encodedPath());
        String query = encodedQuery();
        if (query != null) {
            out.append('?').append(query);
        }
        if (this.fragment != null) {
            out.append('#').append(this.fragment);
        }
        return out.toString();
    }
}
