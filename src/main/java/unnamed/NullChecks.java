package unnamed;

import kotlin.jvm.internal.Intrinsics;

/**
 * Null checks shared by the Java and Kotlin code, with the Kotlin runtime's messages, so a
 * failure reads the same whichever side raised it.
 */
public final class NullChecks {
    private NullChecks() {
    }

    public static void checkNotNull(Object value) {
        Intrinsics.checkNotNull(value);
    }

    /** Throws NullPointerException with the given message when value is null. */
    public static void checkNotNull(Object value, String message) {
        Intrinsics.checkNotNull(value, message);
    }

    public static void checkNotNullParameter(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }

    /** An argument check: IllegalArgumentException naming the argument when it is null. */
    public static void checkNotNullArgument(Object value, String argumentName) {
        if (value == null) throw new IllegalArgumentException(argumentName + " must not be null");
    }

    public static <T> T requireNonNull(T value, String message) {
        if (value == null) throw new NullPointerException(message);
        return value;
    }

    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }
}
