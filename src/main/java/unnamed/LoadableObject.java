package unnamed;

import java.io.IOException;

/**
 * A constructed value being read from a stream, which can be read in whole into memory.
 */
public interface LoadableObject {
    /** Reads the rest of the value; stream errors are reported as IOException. */
    PayloadResult readObject() throws IOException;

    /** Like readObject, with stream errors reported unchecked. */
    PayloadResult readObjectOrThrow();
}
