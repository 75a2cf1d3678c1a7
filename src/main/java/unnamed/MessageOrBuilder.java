package unnamed;

/**
 * Read access shared by a message and its builder.
 */
public interface MessageOrBuilder {
}
