package unnamed;

import java.io.File;

/**
 * A record waiting to be written to the disk cache: the data and the encoder that writes it.
 */
public final class TypedRecord {
    public final DataEncoder encoder;
    public final Object data;
    public final Object options;
    /** What the record holds; 20 is fetched source data. */
    public final int kind;

    public TypedRecord(DataEncoder encoder, Object data, Object options, int kind) {
        this.encoder = encoder;
        this.data = data;
        this.options = options;
        this.kind = kind;
    }

    /** Writes the data to file; false leaves the cache entry unwritten. */
    public boolean write(File file) {
        return this.encoder.encode(this.data, file, this.options);
    }
}
