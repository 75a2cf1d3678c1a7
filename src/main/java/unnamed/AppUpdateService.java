package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.RemoteException;

/**
 * Entry to the app store's in-app update service. The service lives in the store app, so there
 * is a connection only when that app is installed; without it {@link #connector} is null and
 * every request fails with error -9 (not available).
 */
public final class AppUpdateService {
    public static final PlayLogger LOGGER = new PlayLogger("AppUpdateService");
    public static final String STORE_PACKAGE = "com.android.vending";
    public static final String BIND_ACTION = "com.google.android.play.core.install.BIND_UPDATE_SERVICE";

    public final ServiceConnectionManager connector;

    public AppUpdateService(Context context) {
        if (isStoreInstalled(context)) {
            Intent intent = new Intent(BIND_ACTION).setPackage(STORE_PACKAGE);
            connector = new ServiceConnectionManager(context, LOGGER, "AppUpdateService", intent, AppUpdateServiceProxy::new);
        } else {
            connector = null;
        }
    }

    private static boolean isStoreInstalled(Context context) {
        try {
            context.getPackageManager().getApplicationInfo(STORE_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The service's remote side.
     */
    public interface Remote {
        void requestUpdate(String packageName, Bundle extras, AppUpdateCallback callback) throws RemoteException;
    }
}
