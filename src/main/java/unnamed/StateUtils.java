package unnamed;

/**
 * Helpers for the request state codes (1 running, 2 paused, 3 cleared, 4 failed, 5 succeeded).
 */
public final class StateUtils {
    private StateUtils() {
    }

    /** Whether the code marks an ended request: failed (4) or succeeded (5). */
    public static boolean isComplete(int state) {
        return state == 4 || state == 5;
    }
}
