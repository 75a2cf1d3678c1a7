package unnamed;

/**
 * A handler attached to a type for reading its values, kept on the type so that the same type
 * resolved again brings its handler with it.
 */
public interface ValueHandler {
}
