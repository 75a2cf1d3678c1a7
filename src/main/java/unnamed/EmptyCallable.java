package unnamed;

/**
 * Shared source with no items, whose call() yields null.
 */
public final class EmptyCallable extends BaseFlowable implements ScalarValueSource {
   public static final EmptyCallable EMPTY = new EmptyCallable();

   @Override
   public final Object call() {
      return null;
   }

   @Override
   public final void onSubscribe(FlowSubscriber s) {
      EmptySubscriptions.complete(s);
   }
}
