package unnamed;

/**
 * A subscription that can also hand over its items as a queue, so an operator downstream may
 * poll them instead of receiving onNext calls (operator fusion).
 */
public interface DisposableQueue extends Disposable {
    /**
     * Asks for fusion in the given mode; returns the mode granted, 0 for none.
     */
    int requestFusion(int mode);

    boolean offer(Object value);

    Object poll() throws Exception;

    boolean isEmpty();

    void clear();
}
