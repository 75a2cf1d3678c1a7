package unnamed;

/**
 * A reactive-streams source: onSubscribe runs it for one subscriber, which gets its Subscription
 * and then the items it requests.
 */
public abstract class BaseFlowable implements org.reactivestreams.Publisher {
    public abstract void onSubscribe(org.reactivestreams.Subscriber subscriber);

    @Override
    public final void subscribe(org.reactivestreams.Subscriber subscriber) {
        if (subscriber == null) {
            throw new NullPointerException("subscriber is null");
        }
        onSubscribe(subscriber);
    }
}
