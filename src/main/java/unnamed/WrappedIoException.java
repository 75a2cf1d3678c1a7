/*
 * An IOException that can carry a RuntimeException as its cause. getCause returns that field,
 * which stays null when only a message is given.
 */
package unnamed;

import java.io.IOException;

public final class WrappedIoException extends IOException {

    public RuntimeException cause;

    @Override
    public final Throwable getCause() {
        return this.cause;
    }

    public WrappedIoException(RuntimeException exception, String str) {
        super(str);
        this.cause = exception;
    }
    public WrappedIoException(String str) {
        super(str);
    }
}
