/*
 * Wraps the throwable behind a failed connection as a value object: two instances are equal when
 * their causes are equal, and the hash and string forms are taken from the cause.
 */
package unnamed;

public final class ConnectionFailed extends AbstractDisplayHelper {
    public final Throwable cause;

    public ConnectionFailed(Throwable cause) {
        Intrinsics.checkNotNullParameter(cause, "throwable");
        this.cause = cause;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ConnectionFailed)) {
            return false;
        }
        ConnectionFailed connectionFailed = (ConnectionFailed) other;
        return Intrinsics.areEqual(this.cause, connectionFailed.cause);
    }

    @Override
    public final int hashCode() {
        // Hashes only the cause, matching equals, which compares nothing else.
        return this.cause.hashCode();
    }

    @Override
    public final String toString() {
        return "ConnectionFailed(throwable=" + this.cause + ")";
    }
}
