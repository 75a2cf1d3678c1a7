package unnamed;

/**
 * Receives a subscription, each item, and then an error or completion.
 */
public interface Subscriber {

    void onSubscribe(ql5 subscription);

    void onNext(Object item);

    void onError(Throwable throwable);

    void onComplete();

}
