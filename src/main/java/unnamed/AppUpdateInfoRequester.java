/*
 * Starts an update-info request for the app's own package and returns a task that completes when
 * the request is answered. The request runs on the connector's handler thread; without a connector
 * the returned task has already failed.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class AppUpdateInfoRequester {
    public final AppUpdateService manager;
    public final Context mContext;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public AppUpdateInfoRequester(AppUpdateService manager, Context context) {
        this.manager = manager;
        this.mContext = context;
    }

    /**
     * Two runnables are chained: the outer one, posted to the connector's handler, wraps the inner
     * request that carries the package name, and both report into the same completion source,
     * whose task is returned at once.
     */
    public final TaskCompletion requestUpdateInfo2() {
        String packageName = this.mContext.getPackageName();
        PlayLogger logger = AppUpdateService.LOGGER;
        AppUpdateService manager = this.manager;
        ServiceConnectionManager connector = manager.connector;
        // Without a service connection the request fails with error code -9.
        if (connector == null) {
            Object[] args = {-9};
            // Priority 6 is Log.ERROR, so the message is formatted only when error logging is
            // enabled for the tag.
            if (Log.isLoggable("PlayCore", 6)) {
                Log.e("PlayCore", PlayLogger.format(logger.prefix, "onError(%d)", args));
            }
            return TaskUtils.failedTask(new UpdateException(-9));
        }
        logger.info("requestUpdateInfo(%s)", packageName);
        TaskCompletionHelper source = new TaskCompletionHelper();
        UpdateRequestRunnable request = new UpdateRequestRunnable(manager, source, packageName, source);
        UpdateRequestRunnable connectRequest = new UpdateRequestRunnable(connector, source, source, request);
        connector.getHandler().post(connectRequest);
        return source.taskSource;
    }
}
