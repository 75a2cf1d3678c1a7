package unnamed;

/**
 * The scheduler of the Android main thread, where results that touch views are delivered.
 */
public final class AndroidSchedulers {
    public static Scheduler mainThread() {
        return MainThreadHolder.MAIN;
    }

    public static Scheduler a() {
        return MainThreadHolder.MAIN;
    }

    private AndroidSchedulers() {
    }
}
