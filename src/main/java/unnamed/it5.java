package unnamed;

import com.google.gson.internal.LazilyParsedNumber;

/**
 * How a JSON number is turned into a Java Number.
 */
public final class it5 {
    /** Keeps the number's text and parses it only when a particular type is asked for. */
    public static final it5 LAZILY_PARSED_NUMBER = new it5();

    private it5() {
    }

    public Number readNumber(JsonStreamReader in) {
        return new LazilyParsedNumber(in.nextString());
    }
}
