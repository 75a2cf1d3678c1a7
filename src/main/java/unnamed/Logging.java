package unnamed;

import java.util.logging.Logger;

import timber.log.Timber;

/**
 * Loggers: {@link #logger} for the background task runner's fine-grained trace, and
 * {@link #DEFAULT} for the app's error reports, which go to the planted log trees.
 */
public final class Logging {
    public static final Logger logger = Logger.getLogger("TaskRunner");
    public static final Logging DEFAULT = new Logging();

    private Logging() {
    }

    public void error(Throwable error, String message, Object... args) {
        Timber.e(error, message, args);
    }
}
