package unnamed;

/**
 * The default instance of a message type, through which new messages of that type are made.
 */
public interface MessageDefault {
    /** The type's shared default instance. */
    MessageDefault defaultInstance();

    /** A new, empty message of the type, ready to be filled. */
    Object newInstance();
}
