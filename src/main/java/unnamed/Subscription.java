package unnamed;

/**
 * Combines Consumer and Disposable, so one object can receive values and be cancelled.
 */
public interface Subscription extends Consumer, Disposable {
}
