package unnamed;

/**
 * Receives the result of a screen launched for a result.
 */
public interface ScreenResultCallback {
    void a(Object result);
}
