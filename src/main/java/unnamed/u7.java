package unnamed;

/**
 * Receives the result of a screen launched for a result.
 */
public interface u7 {
    void a(Object result);
}
