package unnamed;

import com.google.gson.internal.LazilyParsedNumber;

/**
 * How a JSON number is turned into a Java Number.
 */
public final class ToNumberPolicy {
    /** Keeps the number's text and parses it only when a particular type is asked for. */
    public static final ToNumberPolicy LAZILY_PARSED_NUMBER = new ToNumberPolicy();

    private ToNumberPolicy() {
    }

    public Number readNumber(JsonStreamReader in) {
        return new LazilyParsedNumber(in.nextString());
    }
}
