package unnamed;

/**
 * The main-thread scheduler for the view models.
 */
public final class UiScheduler {
    public static Scheduler get() {
        return MainThreadHolder.MAIN;
    }

    public static Scheduler mainThread() {
        return MainThreadHolder.MAIN;
    }

    private UiScheduler() {
    }
}
