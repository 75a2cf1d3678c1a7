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

    /** Links a waiter to the next one, as the waiter stack is built. */
    public abstract void H(FutureWaiter waiter, FutureWaiter next);

    /** Sets the thread a waiter stands for. */
    public abstract void I(FutureWaiter waiter, Thread thread);

    /** Swaps the future's listener stack if it is still the expected one. */
    public abstract boolean d(AbstractFuture future, FutureListener expect, FutureListener update);

    /** Swaps the future's value if it is still the expected one. */
    public abstract boolean e(AbstractFuture future, Object expect, Object update);

    /** Swaps the future's waiter stack if it is still the expected one. */
    public abstract boolean f(AbstractFuture future, FutureWaiter expect, FutureWaiter update);
}
