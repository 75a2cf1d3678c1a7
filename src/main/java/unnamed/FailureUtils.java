/*
 * Rethrows the exception held by a Kotlin Result.Failure, passing checked exceptions through
 * without declaring them.
 */
package unnamed;

import kotlin.Result;

public abstract class FailureUtils {

    public static final IndexedToken DEFAULT_FAILURE = new IndexedToken(13);

    /**
     * Returns normally for any value other than a Result.Failure.
     */
    public static void rethrowFailure(Object failureRef) {
        try {
            if (failureRef instanceof Result.Failure) {
                throw ((Result.Failure) failureRef).exception;
            }
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Throws the given throwable without declaring it as a checked exception.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable t) throws T {
        // The cast to the type variable is unchecked and erased, so a checked throwable escapes
        // without a throws clause.
        throw (T) t;
    }
}
