package unnamed;

import kotlin.Result;

/**
 * Reads a kotlin.Result held as a plain Object (its boxed form: the value itself on success, a
 * Result.Failure on failure), as Java code sees it.
 */
public final class OutcomeUtils {
    private OutcomeUtils() {
    }

    /** The failure's exception, or null for a success. */
    public static Throwable exceptionOrNull(Object result) {
        return result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
    }
}
