package unnamed;

import java.io.IOException;

/**
 * A response body whose read failure is remembered, so the call can report the I/O error even when
 * a converter swallowed it.
 */
public final class ExceptionCatchingBody {
    public final ResponseBody delegate;
    public IOException thrownException;

    public ExceptionCatchingBody(ResponseBody delegate) {
        this.delegate = delegate;
    }

    public void throwIfCaught() throws IOException {
        if (this.thrownException != null) {
            throw this.thrownException;
        }
    }
}
