package unnamed;

/**
 * The main-thread scheduler for the screens.
 */
public final class UiSchedulers {
    public static Scheduler mainThread() {
        return MainThreadHolder.MAIN;
    }

    private UiSchedulers() {
    }
}
