package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Asks the store to show its in-app review flow. s is the main-thread handler the flow's result
 * is delivered on.
 */
public final class PermissionRequest {
    public final Handler s;

    public PermissionRequest() {
        this(new Handler(Looper.getMainLooper()));
    }

    public PermissionRequest(Handler s) {
        this.s = s;
    }
}
