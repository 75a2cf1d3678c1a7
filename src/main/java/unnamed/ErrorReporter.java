package unnamed;

import android.util.Log;

/**
 * Error helpers of the stream classes, and the scheduler for results that update the UI.
 */
public final class ErrorReporter {
    private ErrorReporter() {
    }

    /**
     * Rethrows errors no caller can handle (VM errors, linkage errors); returns for the rest.
     */
    public static void throwIfFatal(Throwable error) {
        if (error instanceof VirtualMachineError) {
            throw (VirtualMachineError) error;
        }
        if (error instanceof ThreadDeath) {
            throw (ThreadDeath) error;
        }
        if (error instanceof LinkageError) {
            throw (LinkageError) error;
        }
    }

    public static void rethrowIfFatal(Throwable error) {
        throwIfFatal(error);
    }

    /**
     * For an error the caller handles itself: fatal ones are rethrown, the rest logged.
     */
    public static void report(Throwable error) {
        throwIfFatal(error);
        Log.w("ErrorReporter", error);
    }

    public static Scheduler mainThread() {
        return MainThreadHolder.MAIN;
    }
}
