package unnamed;

/**
 * Common base of the values that wrap a byte array, so they can be handed around as one kind.
 */
public abstract class ByteArrayBase {
}
