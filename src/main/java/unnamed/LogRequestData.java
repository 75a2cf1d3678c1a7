package unnamed;

import java.util.ArrayList;

/**
 * The log request as sent: its list of log events.
 */
public final class LogRequestData extends LogRequest {
    public final ArrayList logEvents;

    public LogRequestData(ArrayList logEvents) {
        this.logEvents = logEvents;
    }
}
