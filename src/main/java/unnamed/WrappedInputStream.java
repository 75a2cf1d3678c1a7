package unnamed;

import java.io.FilterInputStream;
import java.io.InputStream;

/**
 * Input stream wrapper that LimitedInputStream puts its mark-based limit on.
 */
public class WrappedInputStream extends FilterInputStream {
    public WrappedInputStream(InputStream in) {
        super(in);
    }
}
