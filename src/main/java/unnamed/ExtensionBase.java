package unnamed;

/**
 * Marks a message type that can carry extension fields.
 */
public interface ExtensionBase {
}
