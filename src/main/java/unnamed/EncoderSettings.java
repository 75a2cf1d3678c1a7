package unnamed;

import java.util.HashMap;

/**
 * What a JSON data encoder was built with: the encoders registered per class for objects and for
 * single values, the encoder for classes with neither, and whether null fields are left out.
 */
public final class EncoderSettings {
    public final HashMap objectEncoders;
    public final HashMap valueEncoders;
    public final FallbackObjectEncoder fallbackEncoder;
    public final boolean ignoreNulls;

    public EncoderSettings(HashMap objectEncoders, HashMap valueEncoders, FallbackObjectEncoder fallbackEncoder, boolean ignoreNulls) {
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNulls = ignoreNulls;
    }
}
