package unnamed;

/**
 * Combines a reactive-streams Subscription and a Disposable, so one object can be asked for items
 * and be cancelled.
 */
public interface Subscription extends org.reactivestreams.Subscription, Disposable {
}
