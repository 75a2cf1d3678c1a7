package unnamed;

import java.io.File;

/**
 * Writes data of one kind to a file, for the disk cache.
 */
public interface DataEncoder {
    /** True when the whole of data was written to file. */
    boolean encode(Object data, File file, Object options);
}
