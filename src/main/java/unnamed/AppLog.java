package unnamed;

import timber.log.Timber;

/**
 * The app's log; messages go to the planted log trees.
 */
public final class AppLog {
    public static final AppLog logger = new AppLog();
    /** The same log, under the name some callers use. */
    public static final AppLog instance = logger;

    private AppLog() {
    }

    public void warn(String message, Object... args) {
        Timber.w(message, args);
    }

    public void warn(Throwable error, String message, Object... args) {
        Timber.w(error, message, args);
    }

    public void e(Throwable error, String message, Object... args) {
        Timber.e(error, message, args);
    }
}
