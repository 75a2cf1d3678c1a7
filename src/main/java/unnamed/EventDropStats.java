package unnamed;

import java.util.List;

/**
 * Counts of log events that were dropped before upload, for one reporting window: the window,
 * the counts per log source, the global storage metrics and the app's namespace.
 */
public final class EventDropStats {
    /** Type id under which these statistics are stored. */
    public static final int CLASS_ID = 1;

    public final Object window;
    public final List logSourceMetrics;
    public final Object globalMetrics;
    public final String appNamespace;

    public EventDropStats(Object window, List logSourceMetrics, Object globalMetrics, String appNamespace) {
        this.window = window;
        this.logSourceMetrics = logSourceMetrics;
        this.globalMetrics = globalMetrics;
        this.appNamespace = appNamespace;
    }
}
