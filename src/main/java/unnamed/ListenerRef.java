package unnamed;

/**
 * Answers for a message type whether its messages can carry extension fields.
 */
public interface ListenerRef {
    boolean hasExtensions(Object defaultInstance);
}
