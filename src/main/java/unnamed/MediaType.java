/*
 * Parses Content-Type text with two regexes: PATTERN matches the type/subtype at the start, then
 * PARAMETER is matched repeatedly from where the last match ended until the text is used up. Type
 * and subtype are lowercased, and only a charset parameter is kept. equals, hashCode and toString
 * all use the full original text, so two values that differ only in case or spacing are not equal.
 */
package unnamed;

import java.nio.charset.Charset;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A Content-Type value such as "application/json; charset=utf-8". Only the charset parameter is
 * kept apart; the full text is what goes on the wire.
 */
public final class MediaType {
    private static final String TOKEN = "([a-zA-Z0-9-!#$%&'*+.^_`{|}~]+)";
    private static final String QUOTED = "\"([^\"]*)\"";
    public static final Pattern PATTERN = Pattern.compile(TOKEN + "/" + TOKEN);
    /**
     * A parameter is a semicolon and optional spaces, then optionally name=value, where the value
     * is a token or a quoted string; because that part is optional, a bare or trailing semicolon
     * also matches.
     */
    public static final Pattern PARAMETER = Pattern.compile(";\\s*(?:" + TOKEN + "=(?:" + TOKEN + "|" + QUOTED + "))?");

    public final String mediaType;
    public final String type;
    public final String subtype;
    public final String charsetName;

    public MediaType(String mediaType, String type, String subtype, String charsetName) {
        this.mediaType = mediaType;
        this.type = type;
        this.subtype = subtype;
        this.charsetName = charsetName;
    }

    /**
     * Parses a Content-Type value. Malformed text throws IllegalArgumentException.
     */
    public static MediaType get(String text) {
        Matcher typeSubtype = PATTERN.matcher(text);
        if (!typeSubtype.lookingAt()) {
            throw new IllegalArgumentException("No subtype found for: \"" + text + '"');
        }
        String type = typeSubtype.group(1).toLowerCase(Locale.ROOT);
        String subtype = typeSubtype.group(2).toLowerCase(Locale.ROOT);
        String charset = null;
        Matcher parameter = PARAMETER.matcher(text);
        // Scanning starts right after the subtype: for "text/plain; charset=utf-8" the loop
        // matches "; charset=utf-8" once and s reaches the end.
        int s = typeSubtype.end();
        while (s < text.length()) {
            parameter.region(s, text.length());
            // Any leftover text that does not start with a semicolon, even a single trailing
            // space, throws.
            if (!parameter.lookingAt()) {
                throw new IllegalArgumentException("Parameter is not formatted correctly: \"" + text.substring(s) + "\" for: \"" + text + '"');
            }
            String name = parameter.group(1);
            if (name != null && name.equalsIgnoreCase("charset")) {
                // Group 2 holds an unquoted value and group 3 the inside of quotes, so
                // charset="UTF-8" gives UTF-8 without the quotes.
                String value = parameter.group(2) != null ? parameter.group(2) : parameter.group(3);
                // A repeated charset parameter is accepted only when it names the same charset,
                // ignoring case.
                if (charset != null && !value.equalsIgnoreCase(charset)) {
                    throw new IllegalArgumentException("Multiple charsets defined: \"" + charset + "\" and: \"" + value + "\" for: \"" + text + '"');
                }
                charset = value;
            }
            s = parameter.end();
        }
        return new MediaType(text, type, subtype, charset);
    }

    /**
     * Like get, but returns null for malformed text.
     */
    public static MediaType parse(String text) {
        try {
            return get(text);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * The named charset, or defaultValue when none is named or the name is unknown here.
     */
    public Charset charset(Charset defaultValue) {
        try {
            // Charset.forName throws IllegalArgumentException or one of its subclasses for unknown
            // or illegal names, and that is caught below.
            return this.charsetName != null ? Charset.forName(this.charsetName) : defaultValue;
        } catch (IllegalArgumentException e) {
            return defaultValue;
        }
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof MediaType && ((MediaType) other).mediaType.equals(this.mediaType);
    }

    @Override
    public int hashCode() {
        return this.mediaType.hashCode();
    }

    @Override
    public String toString() {
        return this.mediaType;
    }
}
