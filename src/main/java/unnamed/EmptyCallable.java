/*
 * Shared singleton empty source: subscribing completes the subscriber at once with no items, and
 * call returns null for no value.
 */
package unnamed;

public final class EmptyCallable extends BaseFlowable implements ScalarValueSource {
   public static final EmptyCallable EMPTY = new EmptyCallable();

   @Override
   public final Object call() {
      return null;
   }

   @Override
   public final void onSubscribe(org.reactivestreams.Subscriber s) {
      io.reactivex.rxjava3.internal.subscriptions.EmptySubscription.complete(s);
   }
}
