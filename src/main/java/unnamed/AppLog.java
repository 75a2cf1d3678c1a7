package unnamed;

import timber.log.Timber;

/**
 * The app's warning log; messages go to the planted log trees.
 */
public final class AppLog {
    public static final AppLog logger = new AppLog();

    private AppLog() {
    }

    public void warn(String message, Object... args) {
        Timber.w(message, args);
    }

    public void warn(Throwable error, String message, Object... args) {
        Timber.w(error, message, args);
    }
}
