package unnamed;

/**
 * Decides whether a value is kept, for example whether a file is taken by a cleanup or a copy.
 */
public interface Handler {
    boolean test(Object value);
}
