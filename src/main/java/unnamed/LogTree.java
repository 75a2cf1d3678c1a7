package unnamed;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * One destination for log messages. The short methods (d, w, e) and the long ones (debug, warn,
 * error) are the same calls under the names the callers use; every call ends in
 * {@link #log(int, String, String, Throwable)} with the message already formatted.
 */
public abstract class LogTree {
    /**
     * A tag set for the next message only; it is cleared as soon as that message is logged.
     */
    public final ThreadLocal<String> explicitTag = new ThreadLocal<>();

    /**
     * Sets the tag of the next message logged on this thread.
     */
    public LogTree tag(String tag) {
        explicitTag.set(tag);
        return this;
    }

    public LogTree setTag(String tag) {
        return tag(tag);
    }

    public LogTree b(String tag) {
        return tag(tag);
    }

    public void d(String message, Object... args) {
        prepareLog(android.util.Log.DEBUG, null, message, args);
    }

    public void debug(String message, Object... args) {
        prepareLog(android.util.Log.DEBUG, null, message, args);
    }

    public void log(String message, Object... args) {
        prepareLog(android.util.Log.DEBUG, null, message, args);
    }

    public void w(String message, Object... args) {
        prepareLog(android.util.Log.WARN, null, message, args);
    }

    public void w(Throwable t, String message, Object... args) {
        prepareLog(android.util.Log.WARN, t, message, args);
    }

    public void w(Throwable t) {
        prepareLog(android.util.Log.WARN, t, null);
    }

    public void warn(String message, Object... args) {
        prepareLog(android.util.Log.WARN, null, message, args);
    }

    public void warn(Throwable t, String message, Object... args) {
        prepareLog(android.util.Log.WARN, t, message, args);
    }

    public void e(String message, Object... args) {
        prepareLog(android.util.Log.ERROR, null, message, args);
    }

    public void e(Throwable t, String message, Object... args) {
        prepareLog(android.util.Log.ERROR, t, message, args);
    }

    public void e(Throwable t) {
        prepareLog(android.util.Log.ERROR, t, null);
    }

    public void error(String message, Object... args) {
        prepareLog(android.util.Log.ERROR, null, message, args);
    }

    public void error(Throwable t, String message, Object... args) {
        prepareLog(android.util.Log.ERROR, t, message, args);
    }

    /**
     * The tag for the message being logged: the explicit one if set, which is then cleared.
     */
    public String getTag() {
        String tag = explicitTag.get();
        if (tag != null) {
            explicitTag.remove();
        }
        return tag;
    }

    /**
     * Formats the message with its arguments only when there are any, so a message with a literal
     * '%' and no arguments is logged as written. A throwable's stack trace is appended.
     */
    public void prepareLog(int priority, Throwable t, String message, Object... args) {
        String tag = getTag();
        if (message != null && message.isEmpty()) {
            message = null;
        }
        if (message == null) {
            if (t == null) {
                // Nothing to log.
                return;
            }
            message = stackTraceString(t);
        } else {
            if (args != null && args.length > 0) {
                message = String.format(message, args);
            }
            if (t != null) {
                message = message + "\n" + stackTraceString(t);
            }
        }
        log(priority, tag, message, t);
    }

    public static String stackTraceString(Throwable t) {
        // A small initial size keeps short traces cheap.
        StringWriter sw = new StringWriter(256);
        PrintWriter pw = new PrintWriter(sw, false);
        t.printStackTrace(pw);
        pw.flush();
        return sw.toString();
    }

    /**
     * Writes one formatted message. tag may be null when none was set.
     */
    public abstract void log(int priority, String tag, String message, Throwable t);
}
