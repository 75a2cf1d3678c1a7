/*
 * Reacts to the death of a remote service binder by failing the pending tasks of the
 * ServiceConnectionManager held as target and then resetting that manager. Both branches do the
 * same work in the same order. They log, fail each pending task with a RemoteException naming the
 * service, clear the list, and then call cleanUp while holding the manager's lock.
 */
package unnamed;

import android.os.IBinder;
import android.os.RemoteException;

import java.util.Iterator;

/**
 * Kind 0 targets a ServiceConnectionManager; any other kind logs at info level.
 */
public final class BinderDeathHandler implements IBinder.DeathRecipient {
    public final Object target;
    public final int kind;

    /**
     * The constructor takes the target first and the kind second, the reverse of the order in
     * which the fields are assigned.
     */
    public BinderDeathHandler(Object ref, int i) {
        this.kind = i;
        this.target = ref;
    }

    @Override
    public final void binderDied() {
        switch (kind) {
            case 0:
                ServiceConnectionManager serviceConnectionManager = (ServiceConnectionManager) target;
                serviceConnectionManager.logger.debug("reportBinderDeath");
                // a held listener reference fails its cast here
                if (serviceConnectionManager.binderRef.get() != null) {
                    throw new ClassCastException();
                }
                serviceConnectionManager.logger.debug("%s : Binder has died.", new Object[]{serviceConnectionManager.serviceName});
                // Each pending task gets its own RemoteException; a service named "sync" gives
                // "sync : Binder has died.", and String.valueOf turns a null name into "null".
                // Tasks with no completer are skipped.
                Iterator it = serviceConnectionManager.pendingTasks.iterator();
                while (it.hasNext()) {
                    AbstractTask abstractTask = (AbstractTask) it.next();
                    String util = serviceConnectionManager.serviceName;
                    String stringConcat = String.valueOf(util);
                    RemoteException remoteException = new RemoteException(stringConcat.concat(" : Binder has died."));
                    TaskCompletionHelper taskCompletionHelper = abstractTask.completer;
                    if (taskCompletionHelper != null) {
                        taskCompletionHelper.trySetException(remoteException);
                    }
                }
                // The list is cleared only after every task has been failed, so none is left
                // waiting on the dead binder.
                serviceConnectionManager.pendingTasks.clear();
                // cleanUp runs under the manager's lock, and the break inside leaves the switch
                // after the lock is released.
                synchronized (serviceConnectionManager.lock) {
                    serviceConnectionManager.cleanUp();
                    break;
                }
            default:
                ServiceConnectionManager serviceBinderManager = (ServiceConnectionManager)target;
                serviceBinderManager.logger.info("reportBinderDeath");
                // a held listener reference fails its cast here
                if (serviceBinderManager.binderRef.get() != null) {
                    throw new ClassCastException();
                }
                serviceBinderManager.logger.info("%s : Binder has died.", new Object[]{serviceBinderManager.serviceName});
                // This is the same failure loop as in kind 0, followed by the same clear and
                // locked cleanUp.
                Iterator it2 = serviceBinderManager.pendingTasks.iterator();
                while (it2.hasNext()) {
                    AbstractTask pendingRequest = (AbstractTask) it2.next();
                    String util2 = serviceBinderManager.serviceName;
                    String stringConcat2 = String.valueOf(util2);
                    RemoteException remoteException2 = new RemoteException(stringConcat2.concat(" : Binder has died."));
                    TaskCompletionHelper taskCompletionHelper2 = pendingRequest.completer;
                    if (taskCompletionHelper2 != null) {
                        taskCompletionHelper2.trySetException(remoteException2);
                    }
                }
                serviceBinderManager.pendingTasks.clear();
                synchronized (serviceBinderManager.lock) {
                    serviceBinderManager.cleanUp();
                    break;
                }
        }
    }
}
