package unnamed;

import java.io.IOException;

/**
 * Writes one value into a value context (see ac6).
 */
public interface ValueEncoder {
    void a(Object value, Object context) throws IOException;
}
