package unnamed;

/**
 * Takes one line of a client's log output, e.g. a request or response line.
 */
public interface MessageLogger {
    void log(String message);
}
