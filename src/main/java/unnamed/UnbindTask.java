/*
 * Runs one of two teardown steps on a shared connection object, chosen by the mode given at
 * construction. execute casts owner to the type that mode needs, so callers must pair them
 * correctly.
 */
package unnamed;

/**
 * Mode 0 releases one reference to a ServiceConnectionManager. Any other mode detaches the death recipient
 * of a BinderHolder's owner.
 */
public final class UnbindTask extends AbstractTask {
   public final Object owner;

   public final int mode;

   public UnbindTask(Object owner, int mode) {
      super();
      this.mode = mode;
      this.owner = owner;
   }

   @Override
   public final void execute() {
      switch (this.mode) {
         case 0:
            // Everything below runs under the manager's lock, so the count check, the unbind and
            // onUnbound form one step for other callers that hold that lock.
            unbind: {
               Object lock = ((ServiceConnectionManager)this.owner).lock;
               synchronized(lock) {
                  // Reference counting: with two pending calls the count drops to 1 and the
                  // connection stays open; with one it drops to 0 and teardown follows. A count
                  // already at 0 goes straight to teardown without a decrement.
                  if (((ServiceConnectionManager)this.owner).pendingCallCount.get() > 0) {
                     int remaining = ((ServiceConnectionManager)this.owner).pendingCallCount.decrementAndGet();
                     if (remaining > 0) {
                        ((ServiceConnectionManager)this.owner).logger.debug("Leaving the connection open for other ongoing calls.");
                        break unbind;
                     }
                  }

                  // Only a live service is unbound and has bound, service and connection cleared,
                  // while onUnbound runs either way.
                  if (((ServiceConnectionManager)this.owner).service != null) {
                     ((ServiceConnectionManager)this.owner).logger.debug("Unbind from service.");
                     ServiceConnectionManager connector = (ServiceConnectionManager)this.owner;
                     connector.context.unbindService(connector.connection);
                     connector = (ServiceConnectionManager)this.owner;
                     connector.bound = false;
                     connector.service = null;
                     connector.connection = null;
                  }

                  ((ServiceConnectionManager)this.owner).onUnbound();
               }
            }
            break;
         // The owner here is a BinderHolder, not a ServiceConnectionManager.
         default:
            ServiceConnectionManager connector = (ServiceConnectionManager)((BinderHolder)this.owner).owner;
            connector.logger.debug("unlinkToDeath");
            // service is cleared only after unlinking, since the unlink call reaches the binder
            // through it.
            connector.service.asBinder().unlinkToDeath(connector.deathRecipient, 0);
            connector.service = null;
            connector.bound = false;
      }

   }
}
