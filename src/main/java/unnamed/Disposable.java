package unnamed;

/**
 * A handle to work or a subscription that can be cancelled; dispose is idempotent.
 */
public interface Disposable {
    void dispose();

    boolean isDisposed();
}
