package unnamed;

/**
 * Receives a stream: one onSubscribe, any number of onNext, then at most one onError or
 * onComplete.
 */
public interface Observer {
    void onSubscribe(Disposable d);

    void onNext(Object value);

    void onError(Throwable error);

    void onComplete();
}
