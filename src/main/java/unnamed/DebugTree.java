package unnamed;

import android.util.Log;

/**
 * Writes log messages to logcat. Without an explicit tag the simple name of the calling class is
 * used, so a message can be traced to its source.
 */
public class DebugTree extends LogTree {
    /**
     * Logcat truncates longer entries, so long messages are split into pieces of this size.
     */
    public static final int MAX_LOG_LENGTH = 4000;

    @Override
    public String getTag() {
        String tag = super.getTag();
        if (tag != null) {
            return tag;
        }
        for (StackTraceElement element : new Throwable().getStackTrace()) {
            String className = element.getClassName();
            if (!className.equals(LogTree.class.getName()) && !className.equals(DebugTree.class.getName()) && !className.startsWith(TimberLog.class.getName())) {
                return createStackElementTag(element);
            }
        }
        return null;
    }

    /**
     * The simple class name, without the suffix of an anonymous or lambda class.
     */
    public String createStackElementTag(StackTraceElement element) {
        String tag = element.getClassName();
        tag = tag.substring(tag.lastIndexOf('.') + 1);
        int dollar = tag.indexOf('$');
        if (dollar > 0) {
            tag = tag.substring(0, dollar);
        }
        return tag;
    }

    @Override
    public void log(int priority, String tag, String message, Throwable t) {
        if (message.length() < MAX_LOG_LENGTH) {
            Log.println(priority, tag, message);
            return;
        }
        // Split at line breaks where possible, so a stack trace line is not cut in two.
        int i = 0;
        int length = message.length();
        while (i < length) {
            int newline = message.indexOf('\n', i);
            newline = newline != -1 ? newline : length;
            do {
                int end = Math.min(newline, i + MAX_LOG_LENGTH);
                Log.println(priority, tag, message.substring(i, end));
                i = end;
            } while (i < newline);
            i++;
        }
    }
}
