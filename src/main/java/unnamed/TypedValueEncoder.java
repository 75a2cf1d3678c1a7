package unnamed;

import java.io.IOException;

/**
 * Writes a value of one type as a single JSON value (not an object), through the value context.
 */
public interface TypedValueEncoder {
    void encode(Object value, ValueEncoderContext context) throws IOException;
}
