/*
 * A mutable copy of an HttpUrl's parts, used to extend a URL before turning it back into one. Path
 * text goes through pushSegment, which encodes each segment, resolves . and .. and fills a
 * trailing empty segment instead of leaving it behind. Query parameters are encoded with the
 * strictest set so their text cannot break the query syntax. Scheme, host and port stay as in the
 * source URL, and encode is shared with HttpUrl.parse.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Copies an HttpUrl so that path segments and query parameters can be added before build().
 */
public final class HttpUrlBuilder {
    /**
     * The path set escapes slash, question mark and hash so a segment cannot split the path; the
     * component set also escapes &, = and +, so an added parameter stays one pair, while parse
     * uses the looser query set and keeps such delimiters as written.
     */
    static final String PATH_SEGMENT_ENCODE_SET = " \"<>^`{}|/\\?#";
    static final String QUERY_ENCODE_SET = " \"'<>#";
    static final String QUERY_COMPONENT_ENCODE_SET = " !\"#$&'(),/:;<=>?@[]\\^`{|}~+";

    public final String scheme;
    public final String host;
    public final int port;
    public final List<String> encodedPathSegments;
    public List<String> encodedQueryNamesAndValues;
    public String fragment;

    public HttpUrlBuilder(HttpUrl url) {
        this.scheme = url.scheme;
        this.host = url.host;
        this.port = url.port;
        this.encodedPathSegments = new ArrayList<>(url.encodedPathSegments);
        this.encodedQueryNamesAndValues = url.encodedQueryNamesAndValues == null ? null
                : new ArrayList<>(url.encodedQueryNamesAndValues);
        this.fragment = url.fragment;
    }

    /**
     * Adds the slash-separated segments of the text below the current path.
     */
    public HttpUrlBuilder addPathSegments(String pathSegments) {
        // For a/b/ the loop pushes a with a trailing slash, then b replacing that empty segment
        // plus a new one, then an empty segment at offset 4, giving a, b and an empty last
        // segment.
        int offset = 0;
        do {
            int end = pathSegments.indexOf('/', offset);
            boolean slash = end >= 0;
            if (!slash) {
                end = pathSegments.length();
            }
            pushSegment(pathSegments, offset, end, slash, false);
            offset = end + 1;
        } while (offset <= pathSegments.length());
        return this;
    }

    public HttpUrlBuilder addPathSegment(String pathSegment) {
        pushSegment(pathSegment, 0, pathSegment.length(), false, false);
        return this;
    }

    /**
     * Adds input[pos, limit) as one segment. An empty last segment (a trailing slash) is replaced
     * rather than kept in front of it; "." is skipped and ".." removes the previous segment.
     */
    public void pushSegment(String input, int pos, int limit, boolean addTrailingSlash, boolean alreadyEncoded) {
        String segment = encode(input.substring(pos, limit), PATH_SEGMENT_ENCODE_SET, alreadyEncoded);
        if (segment.equals(".") || segment.equalsIgnoreCase("%2e")) {
            return;
        }
        int last = this.encodedPathSegments.size() - 1;
        if (segment.equals("..") || segment.equalsIgnoreCase("%2e%2e") || segment.equalsIgnoreCase(".%2e") || segment.equalsIgnoreCase("%2e.")) {
            // If the removed segment was the empty trailing one, the segment before it is emptied
            // instead: a, b, empty becomes a, empty, i.e. /a/. At the root the list empties and
            // the add restores one empty segment, so .. never climbs above /.
            String removed = this.encodedPathSegments.remove(last);
            if (removed.isEmpty() && !this.encodedPathSegments.isEmpty()) {
                this.encodedPathSegments.set(this.encodedPathSegments.size() - 1, "");
            } else {
                this.encodedPathSegments.add("");
            }
            return;
        }
        // An empty last segment means the path ends with a slash; filling it avoids a doubled
        // slash such as /a//b.
        if (this.encodedPathSegments.get(last).isEmpty()) {
            this.encodedPathSegments.set(last, segment);
        } else {
            this.encodedPathSegments.add(segment);
        }
        if (addTrailingSlash) {
            this.encodedPathSegments.add("");
        }
    }

    public HttpUrlBuilder addQueryParameter(String name, String value) {
        if (this.encodedQueryNamesAndValues == null) {
            this.encodedQueryNamesAndValues = new ArrayList<>();
        }
        this.encodedQueryNamesAndValues.add(encode(name, QUERY_COMPONENT_ENCODE_SET, false));
        // A null value is kept as null, so the parameter is written as its name alone.
        this.encodedQueryNamesAndValues.add(value == null ? null : encode(value, QUERY_COMPONENT_ENCODE_SET, false));
        return this;
    }

    public HttpUrl build() {
        return new HttpUrl(this.scheme, this.host, this.port, this.encodedPathSegments,
                this.encodedQueryNamesAndValues, this.fragment);
    }

    /**
     * Percent-encodes UTF-8 bytes of control characters, non-ASCII and the given set. With
     * alreadyEncoded, valid "%XX" escapes are left as they are.
     */
    static String encode(String input, String encodeSet, boolean alreadyEncoded) {
        StringBuilder out = new StringBuilder();
        byte[] bytes = input.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < bytes.length; i++) {
            int b = bytes[i] & 0xff;
            // A valid escape such as %41 is copied as is; a lone percent, or one followed by
            // non-hex characters, falls through and becomes %25.
            if (alreadyEncoded && b == '%' && i + 2 < bytes.length && isHex(bytes[i + 1]) && isHex(bytes[i + 2])) {
                out.append('%');
            } else if (b < 0x20 || b >= 0x7f || encodeSet.indexOf(b) >= 0 || b == '%') {
                // Each byte becomes two uppercase hex digits: a space gives %20, and é, UTF-8
                // bytes C3 A9, gives %C3%A9.
                out.append('%').append(Character.toUpperCase(Character.forDigit(b >> 4, 16)))
                        .append(Character.toUpperCase(Character.forDigit(b & 0xf, 16)));
            } else {
                out.append((char) b);
            }
        }
        return out.toString();
    }

    private static boolean isHex(byte b) {
        return Character.digit(b, 16) >= 0;
    }
}
