package unnamed;

/**
 * A batch upload of log events.
 */
public abstract class LogRequest {
}
