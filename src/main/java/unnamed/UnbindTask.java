package unnamed;

/**
 * Mode 0 releases one reference to a ServiceConnector. Any other mode detaches the death recipient
 * of a BinderHolder's connector.
 */
public final class UnbindTask extends Task {
   public final Object owner;

   public final int mode;

   public UnbindTask(Object owner, int mode) {
      super();
      this.mode = mode;
      this.owner = owner;
   }

   @Override
   public final void run() {
      switch (this.mode) {
         case 0:
            unbind: {
               Object lock = ((ServiceConnector)this.owner).lock;
               synchronized(lock) {
                  // Under the lock, a positive count is decremented. The connection stays bound
                  // while other calls still hold it, and release() is then skipped.
                  if (((ServiceConnector)this.owner).refCount.get() > 0) {
                     int remaining = ((ServiceConnector)this.owner).refCount.decrementAndGet();
                     if (remaining > 0) {
                        ((ServiceConnector)this.owner).logger.debug("Leaving the connection open for other ongoing calls.");
                        break unbind;
                     }
                  }

                  // Unbinds only if a service is still held, then clears the bound state.
                  if (((ServiceConnector)this.owner).service != null) {
                     ((ServiceConnector)this.owner).logger.debug("Unbind from service.");
                     ServiceConnector connector = (ServiceConnector)this.owner;
                     connector.context.unbindService(connector.connection);
                     connector = (ServiceConnector)this.owner;
                     connector.bound = false;
                     connector.service = null;
                     connector.connection = null;
                  }

                  ((ServiceConnector)this.owner).release();
               }
            }
            break;
         // The owner here is a BinderHolder, not a ServiceConnector.
         default:
            ServiceConnector connector = (ServiceConnector)((BinderHolder)this.owner).connector;
            connector.logger.debug("unlinkToDeath");
            // Must run before service is nulled, since it reads service.
            connector.service.asBinder().unlinkToDeath(connector.deathRecipient, 0);
            connector.service = null;
            connector.bound = false;
      }

   }
}
