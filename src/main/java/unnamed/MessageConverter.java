package unnamed;

/**
 * A {@link Converter} for the frame payload types themselves, as the built-in factory hands out.
 */
public interface MessageConverter extends Converter {
}
