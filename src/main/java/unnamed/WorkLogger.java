/*
 * Writes Android log messages at four severities, and each one is written only when the logger's
 * level is at or below that severity's threshold. getInstance lazily builds a shared level-3
 * logger. The logger also prepares LevelState objects tagged with its level.
 */
package unnamed;

import android.util.Log;

public final class WorkLogger implements StatePreparer {
    public static volatile WorkLogger instance;
    public static final Object INSTANCE_LOCK = new Object();
    public final int kind;
    public final int level;

    public static WorkLogger getInstance() {
        WorkLogger current;
        // Every call takes the lock, so concurrent first calls create a single instance with level
        // 3 and kind 0.
        synchronized (INSTANCE_LOCK) {
            if (WorkLogger.instance == null) {
                WorkLogger.instance = new WorkLogger(3, 0);
            }
            current = WorkLogger.instance;
        }
        return current;
    }

    // Prefixes the tag with "WM-", keeping at most 20 characters of the original.
    public static String createTag(String tag) {
        int length = tag.length();
        // Capacity 23 fits the 3-character prefix plus the 20 kept characters, so a 25-character
        // tag gives a 23-character result; a null tag throws at length().
        StringBuilder builder = new StringBuilder(23);
        builder.append("WM-");
        if (length >= 20) {
            builder.append(tag.substring(0, 20));
        } else {
            builder.append(tag);
        }
        return builder.toString();
    }

    public void error(String tag, String message) {
        // Thresholds rise from 3 for debug to 6 for error, so level 5 logs only warnings and
        // errors, and level 12 or 24 logs nothing here.
        if (level <= 6) {
            Log.e(tag, message);
        }
    }

    public void error(String tag, String message, Throwable throwable) {
        if (level <= 6) {
            Log.e(tag, message, throwable);
        }
    }

    @Override
    public PreparedState prepareState(PreparedState state) {
        LevelState state2 = null;
        if (state instanceof LevelState) {
            state2 = (LevelState) state;
        }
        if (state2 != null && state2.level == level) {
            state2.position = 0;
            return state2;
        }
        LevelState newState = new LevelState();
        newState.position = 0;
        newState.level = level;
        // On a level change, the four carried values are copied from the old state.
        if (state2 != null) {
            newState.carriedFirst = state2.carriedFirst;
            newState.carriedSecond = state2.carriedSecond;
            newState.carriedThird = state2.carriedThird;
            newState.carriedFourth = state2.carriedFourth;
        }
        return newState;

    }

    public int getLoggingLevel() {
        // Every branch returns level, so kind never changes the result.
        switch (kind) {
            case 3:
                return level;
            case 4:
                return level;
            case 5:
                return level;
            case 6:
                return level;
            default:
                return level;
        }
    }

    public void debug(String tag, String message) {
        // Debug output needs level 3 or lower, which the shared default logger has.
        if (level <= 3) {
            Log.d(tag, message);
        }
    }

    public void info(String tag, String message) {
        if (level <= 4) {
            Log.i(tag, message);
        }
    }

    public boolean isExtended() {
        return level == 12 || level == 24;
    }

    public void warning(String tag, String message) {
        if (level <= 5) {
            Log.w(tag, message);
        }
    }

    public WorkLogger(int level, int kind) {
        this.kind = kind;
        this.level = level;
    }

    /**
     * Kind is fixed at 1; note the argument order (source, level) against (level, kind) above.
     */
    public WorkLogger(LevelSource source, int level) {
        this.kind = 1;
        this.level = level;
    }

}
