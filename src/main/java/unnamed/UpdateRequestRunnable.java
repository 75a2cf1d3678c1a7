package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

/**
 * One step of an update-info request, run on the service connection's handler thread. The
 * connect step hands the request step to the connection, which runs it once the store's service
 * is bound; the request step asks the service and completes the task with the Bundle it answers.
 */
public final class UpdateRequestRunnable extends AbstractTask {
    public final AppUpdateService manager;
    public final ServiceConnectionManager connector;
    public final TaskCompletionHelper source;
    public final String packageName;
    public final UpdateRequestRunnable request;

    /** The request step: asks the bound service for packageName's update info. */
    public UpdateRequestRunnable(AppUpdateService manager, TaskCompletionHelper source, String packageName,
                                 TaskCompletionHelper completer) {
        super(completer);
        this.manager = manager;
        this.connector = null;
        this.source = source;
        this.packageName = packageName;
        this.request = null;
    }

    /** The connect step: runs request on the connection, binding it first when needed. */
    public UpdateRequestRunnable(ServiceConnectionManager connector, TaskCompletionHelper source,
                                 TaskCompletionHelper completer, UpdateRequestRunnable request) {
        super(completer);
        this.manager = null;
        this.connector = connector;
        this.source = source;
        this.packageName = null;
        this.request = request;
    }

    @Override
    public final void execute() {
        if (this.request != null) {
            this.connector.execute(this.request);
            return;
        }
        final ServiceConnectionManager connection = this.manager.connector;
        final TaskCompletionHelper result = this.source;
        final String name = this.packageName;
        try {
            ((AppUpdateService.Remote) connection.service).requestUpdate(name, new Bundle(), new AppUpdateCallback() {
                @Override
                public void onRequestInfo(Bundle bundle) {
                    AppUpdateService.LOGGER.info("onRequestInfo(%s)", name);
                    result.trySetResult(bundle);
                }

                @Override
                public void onCompleteUpdate(Bundle bundle) {
                    AppUpdateService.LOGGER.info("onCompleteUpdate");
                }
            });
        } catch (RemoteException e) {
            AppUpdateService.LOGGER.error("requestUpdateInfo(%s)", name);
            result.trySetException(new RuntimeException(e));
        }
    }
}
