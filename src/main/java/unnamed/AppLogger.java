package unnamed;

import timber.log.Timber;

/**
 * The app's logger: every message goes to the trees planted in Timber, so release builds log
 * only where a tree was planted.
 */
public class AppLogger extends Timber.Tree {
    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
        // The message arrives formatted; it is passed on without arguments so it is not
        // formatted twice.
        Timber.Forest.tag(tag == null ? "App" : tag);
        Timber.Forest.log(priority, t, message);
    }

    /** Logs a caught error at error level, through the planted trees. */
    public static void log(Throwable t) {
        Timber.Forest.e(t);
    }
}
