/*
 * A value carrying a close message, whose equality, hash code and text all depend on that message
 * alone.
 */
package unnamed;

public final class ConnectionClosed extends AbstractDisplayHelper {
    public final String message;

    public ConnectionClosed(String message) {
        super();
        this.message = message;
    }

    @Override
    public final boolean equals(Object other) {
        // The same instance short-circuits to true; any object that is not a ConnectionClosed,
        // including null, is unequal.
        if (this == other) {
            return true;
        } else if (!(other instanceof ConnectionClosed)) {
            return false;
        } else {
            ConnectionClosed otherClosed = (ConnectionClosed) other;
            return Intrinsics.areEqual(this.message, otherClosed.message);
        }
    }

    @Override
    public final int hashCode() {
        // A null message makes hashCode throw NullPointerException.
        return this.message.hashCode();
    }

    @Override
    public final String toString() {
        return TextFormat.wrap("ConnectionClosed(message=", this.message, ")");
    }
}
