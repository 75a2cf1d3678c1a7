package unnamed;

/**
 * What a Subscribable source pushes its signals into: values, then an error or completion.
 */
public interface EventEmitter {
    void onNext(Object value);

    void onError(Throwable error);

    void onComplete();
}
