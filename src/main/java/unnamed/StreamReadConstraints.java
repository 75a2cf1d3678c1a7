package unnamed;

import com.fasterxml.jackson.core.JsonParseException;

/**
 * Limits on the numbers read from a document, so a huge number text cannot make parsing slow.
 */
public final class StreamReadConstraints {
    public static final int DEFAULT_MAX_NUM_LEN = 1000;
    public static final StreamReadConstraints DEFAULT = new StreamReadConstraints(DEFAULT_MAX_NUM_LEN);

    public final int maxNumberLength;

    public StreamReadConstraints(int maxNumberLength) {
        this.maxNumberLength = maxNumberLength;
    }

    /** Rejects a floating-point text longer than the default limit. */
    public static void d(int length) throws JsonParseException {
        if (length > DEFAULT.maxNumberLength) {
            throw new JsonParseException(null, String.format("Number length (%d) exceeds the maximum length (%d)",
                    length, DEFAULT.maxNumberLength));
        }
    }
}
