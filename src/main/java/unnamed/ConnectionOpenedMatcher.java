package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * Tests on connection events. q0 is true for the socket's report that it opened.
 */
public final class ConnectionOpenedMatcher implements Function1 {
    public static final ConnectionOpenedMatcher q0 = new ConnectionOpenedMatcher();

    private ConnectionOpenedMatcher() {
    }

    @Override
    public final Object invoke(Object event) {
        return Boolean.valueOf(((WebSocketEventReceived) event).a instanceof ConnectionOpenedEvent);
    }
}
