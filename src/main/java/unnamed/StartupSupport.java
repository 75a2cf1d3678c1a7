package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One-time start-up work of the classes that mark themselves as StartupComponent; init may be
 * called from several class loads and runs only once.
 */
public final class StartupSupport {
    private static final AtomicBoolean initialized = new AtomicBoolean();

    private StartupSupport() {
    }

    /** Returns true only for the call that did the work. */
    public static boolean init() {
        return initialized.compareAndSet(false, true);
    }
}
