package unnamed;

/**
 * Receives the outcome of a single-value source: one onSubscribe, then onSuccess or onError.
 */
public interface ValueObserver {
    void onSubscribe(Disposable d);

    void onSuccess(Object value);

    void onError(Throwable error);
}
