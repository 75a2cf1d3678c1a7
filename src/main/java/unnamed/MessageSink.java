package unnamed;

/**
 * Where a host scope's parts send their messages.
 */
public interface MessageSink {
}
