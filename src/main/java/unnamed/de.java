package unnamed;

/**
 * The main-thread scheduler under its short name.
 */
public final class de {
    public static Scheduler a() {
        return MainThreadHolder.MAIN;
    }

    private de() {
    }
}
