/*
 * Connects a subscription to a CallbackHolder. Errors go to the holder's dispatcher. onSubscribe
 * stores the callback, builds a CallbackClient for it, and then hands every item queued before
 * subscription to the dispatcher's handler.
 */
package unnamed;

import android.os.Build;

import java.util.ArrayList;
import java.util.concurrent.locks.ReadWriteLock;

public final class MainThreadObserver extends BaseSubscriber {
   public final CallbackHolder holder;

   public MainThreadObserver(CallbackHolder holder) {
      super(0);
      this.holder = holder;
   }

   @Override
   public void onError(Throwable error) {
      this.holder.dispatcher.notifyError(error);
   }

   @Override
   public void onSubscribe(MapBuilder callback) {
      CallbackHolder callbackHolder = this.holder;
      callbackHolder.callback = callback;
      Dispatcher dispatcher = callbackHolder.dispatcher;
      // The last client argument comes from Api34Impl on API level 34 and above, and from
      // LegacyImpl otherwise.
      callbackHolder.client = new CallbackClient(callbackHolder.callback, dispatcher.executor, dispatcher.options,
            Build.VERSION.SDK_INT >= 34 ? Api34Impl.create() : LegacyImpl.create());
      ArrayList pendingItems = new ArrayList();
      ((ReadWriteLock) dispatcher.lock).writeLock().lock();

      // The state change to 1 and the draining of pending happen while the write lock is held
      // once. The unlock is in finally, so an exception cannot leave the lock held.
      try {
         dispatcher.state = 1;
         pendingItems.addAll(dispatcher.pending);
         dispatcher.pending.clear();
      } finally {
         ((ReadWriteLock) dispatcher.lock).writeLock().unlock();
      }

      // The runner gets the local copy, so the posted work handles a snapshot of the queued items
      // without holding the lock.
      dispatcher.handler.post(new CallbackRunner(pendingItems, dispatcher.state, null));
   }
}
