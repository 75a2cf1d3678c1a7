package unnamed;

/**
 * The queue a logged task runs on; its tag leads each log line so lines of one queue line up.
 */
public class LogLevel {
    public final String tag;

    public LogLevel(String tag) {
        this.tag = tag;
    }

    @Override
    public String toString() {
        return this.tag;
    }
}
