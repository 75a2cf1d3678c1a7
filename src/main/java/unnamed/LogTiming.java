package unnamed;

import android.os.Build;

/**
 * How load times are taken for the log.
 */
public final class LogTiming {
    /** 1 when timings come from the nanosecond real-time clock (API 17 and up), else 0. */
    public static final int flag = Build.VERSION.SDK_INT >= 17 ? 1 : 0;

    private LogTiming() {
    }
}
