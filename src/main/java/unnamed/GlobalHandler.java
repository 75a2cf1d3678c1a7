package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * A handler on the main thread shared by the whole process, so posted work runs on the UI thread
 * whatever thread posts it.
 */
public final class GlobalHandler extends Handler {
    public GlobalHandler() {
        super(Looper.getMainLooper());
    }
}
