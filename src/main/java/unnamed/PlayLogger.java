package unnamed;

import android.util.Log;

import java.util.IllegalFormatException;
import java.util.Locale;

/**
 * Logs under the "PlayCore" tag, each message led by the component's prefix. Messages are
 * formatted only when their level is enabled.
 */
public final class PlayLogger {
    public static final String TAG = "PlayCore";
    public final String prefix;

    public PlayLogger(String component) {
        this.prefix = "UID: [" + android.os.Process.myUid() + "]  PID: [" + android.os.Process.myPid() + "] " + component;
    }

    /**
     * Formats the message with the prefix. A format that does not fit its arguments is logged
     * as the bare format and the arguments, rather than failing the caller.
     */
    public static String format(String prefix, String format, Object[] args) {
        String message;
        if (args == null || args.length == 0) {
            message = format;
        } else {
            try {
                message = String.format(Locale.US, format, args);
            } catch (IllegalFormatException e) {
                message = format + " [" + java.util.Arrays.toString(args) + "]";
            }
        }
        return prefix + " : " + message;
    }

    public void info(String format, Object... args) {
        if (Log.isLoggable(TAG, Log.INFO)) {
            Log.i(TAG, format(prefix, format, args));
        }
    }

    public void debug(String format, Object... args) {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, format(prefix, format, args));
        }
    }

    /** Same as {@link #debug}. */
    public void log(String format, Object... args) {
        debug(format, args);
    }

    public void error(String format, Object... args) {
        if (Log.isLoggable(TAG, Log.ERROR)) {
            Log.e(TAG, format(prefix, format, args));
        }
    }
}
