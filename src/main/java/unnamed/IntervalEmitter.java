/*
 * Sends the observer 0, 1, 2 and so on, one value per run call, until it is disposed. The
 * AtomicReference value holds the disposed marker that run and isDisposed check.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class IntervalEmitter extends AtomicReference implements Disposable, Runnable {
   public long count;
   public final Observer observer;

   public IntervalEmitter(Observer observer) {
      this.observer = observer;
   }

   @Override
   public final boolean isDisposed() {
      return this.get() == DialogUtils.DISPOSED;
   }

   @Override
   public final void dispose() {
      DialogUtils.dispose(this);
   }

   @Override
   public final void run() {
      if (this.get() != DialogUtils.DISPOSED) {
         Long value = this.count++;
         this.observer.onNext(value);
      }

   }
}
