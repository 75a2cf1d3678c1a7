package unnamed;

/**
 * The main-thread scheduler, for results that update views.
 */
public final class MainSchedulers {
    public static Scheduler mainThread() {
        return MainThreadHolder.MAIN;
    }

    private MainSchedulers() {
    }
}
