/*
 * Socket event carrying the throwable of a failed connection; its equality, hash and text are all
 * built from that throwable only.
 */
package unnamed;

/**
 * Carries the throwable behind a failed connection.
 */
public final class ConnectionFailedEvent extends WebSocketEvent {
        public final Throwable throwable;

        public ConnectionFailedEvent(Throwable throwable) {
                super();
                // The throwable is checked before it is stored; hashCode later calls its hashCode
                // with no null guard.
                Intrinsics.checkNotNullParameter(throwable, "throwable");
                this.throwable = throwable;
        }

        @Override
        public final boolean equals(Object other) {
                if (this == other) {
                        return true;
                }

                if (!(other instanceof ConnectionFailedEvent)) {
                        return false;
                }

                ConnectionFailedEvent connectionFailed2 = (ConnectionFailedEvent) other;
                // Comparison goes through the throwable's equals. For a Throwable that keeps
                // Object's equals, two events match only when they hold the same instance.
                if (!Intrinsics.areEqual(throwable, connectionFailed2.throwable)) {
                        return false;
                }


                return true;
        }

        @Override
        public final int hashCode() {
                // Consistent with equals, because both rely only on the throwable.
                return throwable.hashCode();
        }

        @Override
        public final String toString() {
                // The label differs from the class name.
                return "OnConnectionFailed(throwable=" + throwable + ")";
        }
}
