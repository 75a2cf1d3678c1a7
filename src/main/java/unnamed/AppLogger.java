package unnamed;

import timber.log.Timber;

/**
 * The app's logger: every message goes to the trees planted in Timber, so release builds log
 * only where a tree was planted.
 */
public class AppLogger extends Timber.Tree {
    private final ThreadLocal<Boolean> forwarding = new ThreadLocal<>();

    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
        // The forest hands a forwarded message back to this tree too; that copy is dropped.
        if (Boolean.TRUE.equals(forwarding.get())) {
            return;
        }
        forwarding.set(Boolean.TRUE);
        try {
            // The message arrives formatted; it is passed on without arguments so it is not
            // formatted twice.
            Timber.Forest.tag(tag == null ? "App" : tag);
            Timber.Forest.log(priority, t, message);
        } finally {
            forwarding.set(Boolean.FALSE);
        }
    }

    /** Logs a caught error at error level, through the planted trees. */
    public static void log(Throwable t) {
        Timber.Forest.e(t);
    }
}
