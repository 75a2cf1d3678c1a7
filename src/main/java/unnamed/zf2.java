package unnamed;

/**
 * The null and equality checks that the Kotlin-compiled classes run on their parameters and
 * fields, under the short name those classes call them by.
 */
public abstract class zf2 {
    /** Null-safe equality, as Kotlin's == compares objects. */
    public static boolean b(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    /** Throws when a non-null parameter was given null. */
    public static void k(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }

    /** Throws when a platform call declared non-null returned null. */
    public static void j(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    /** Throws when a value the code relies on is null. */
    public static void h(Object value) {
        Intrinsics.checkNotNull(value);
    }

    /** Orders two ints, as compareTo does. */
    public static int n(int first, int second) {
        return Intrinsics.compare(first, second);
    }
}
