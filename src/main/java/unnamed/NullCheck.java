package unnamed;

/**
 * The null and equality checks of compiled Kotlin bodies, under the short names the dispatch
 * bodies call; each forwards to kotlin.jvm.internal.Intrinsics so failures carry its messages.
 */
public final class NullCheck {
    private NullCheck() {
    }

    public static void checkNotNull(Object value) {
        kotlin.jvm.internal.Intrinsics.checkNotNull(value);
    }

    /** A value a Java call gave back that Kotlin declared not null. */
    public static void checkExpressionNotNull(Object value, String expression) {
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    /** A parameter declared not null that a Java caller passed null for. */
    public static void checkParameterNotNull(Object value, String paramName) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, paramName);
    }

    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }
}
