/*
 * Runs one of two service-connection cleanup steps, chosen by kind. Kind 0 treats target as a
 * ServiceConnectionManager and releases one pending use of its binding, unbinding only when no
 * other calls remain. Other kinds treat target as a BinderHolder and remove the death link on its
 * owner's service, then clear that service.
 */
package unnamed;

public final class ServiceUnbindTask extends AbstractTask {

    public final int kind;

    public final Object target;

    public ServiceUnbindTask(Object target, int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void execute() {
        switch(kind) {
            case 0: {
                ServiceConnectionManager manager = (ServiceConnectionManager) target;
                // Holding manager.lock makes the counter check and the unbind one step for any
                // code that locks the same object.
                synchronized (manager.lock) {
                    // The counter is decremented only when it is positive. A count of 2 becomes 1
                    // and the connection stays open, while 1 becomes 0 and falls through. A count
                    // of 0 is left as is and also falls through.
                    if (manager.pendingCallCount.get() > 0
                            && manager.pendingCallCount.decrementAndGet() > 0) {
                        manager.logger.log("Leaving the connection open for other ongoing calls.");
                        return;
                    }

                    // With no service, unbindService is skipped, but onUnbound still runs.
                    if (manager.service != null) {
                        manager.logger.log("Unbind from service.");
                        manager.context.unbindService(manager.connection);
                        manager.bound = false;
                        manager.service = null;
                        manager.connection = null;
                    }
                    manager.onUnbound();
                }
                break;
            }
            default: {
                ServiceConnectionManager manager = (ServiceConnectionManager) ((BinderHolder) target).owner;
                manager.logger.log("unlinkToDeath");
                // manager.service must be non-null here for asBinder to be called.
                manager.service.asBinder().unlinkToDeath(manager.deathRecipient, 0);
                manager.service = null;
                manager.bound = false;
            }
        }

    }

}
