package unnamed;

import java.io.IOException;

/**
 * Where a TypedValueEncoder writes its one value.
 */
public interface ValueEncoderContext {
    ValueEncoderContext addBooleanValue(boolean value) throws IOException;

    ValueEncoderContext addStringValue(String value) throws IOException;
}
