/*
 * Contract for cancelling a task and asking whether it is disposed.
 */
package unnamed;

public interface Cancellable {
   void cancel();

   boolean isDisposed();
}
