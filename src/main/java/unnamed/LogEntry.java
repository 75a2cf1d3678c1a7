package unnamed;

/**
 * A named unit of work as the task logger prints it: the message is the task's name.
 */
public class LogEntry {
    public final String message;

    public LogEntry(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return this.message;
    }
}
