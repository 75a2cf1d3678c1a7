// Stand-in for Firebase's TransportRegistrar (Firebase data transport is not available here).
package com.google.firebase.datatransport;

/**
 * Would build the transport factories that upload log events. There is no transport backend to
 * reach, so every factory request is refused.
 */
public final class TransportRegistrar {
    private TransportRegistrar() {
    }

    /** Factory for the default destination. */
    public static Object a(Object container) {
        throw unavailable();
    }

    /** Factory for the legacy destination. */
    public static Object b(Object container) {
        throw unavailable();
    }

    /** Factory for the current destination. */
    public static Object c(Object container) {
        throw unavailable();
    }

    private static IllegalStateException unavailable() {
        return new IllegalStateException("Firebase data transport is not available");
    }
}
