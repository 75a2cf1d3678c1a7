/*
 * Mirrors the Reactive Streams subscriber callbacks, with items typed as Object.
 */
package unnamed;

public interface Subscriber {

    void onSubscribe(org.reactivestreams.Subscription subscription);

    void onNext(Object item);

    void onError(Throwable throwable);

    void onComplete();

}
