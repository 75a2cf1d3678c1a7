package unnamed;

/**
 * A compat wrapper around a platform accessibility object: c() hands out the wrapped object and
 * b() gives it back for reuse once the caller is done with it.
 */
public interface AccessibilityObjectWrapper {
    void b();

    Object c();
}
