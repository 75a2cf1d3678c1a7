package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import java.util.concurrent.TimeUnit;

/**
 * Starts the messaging service for an incoming message while holding a wake lock, so the device
 * does not sleep before the service has handled it; the lock is let go when the service reports
 * the intent done, or after a minute at the latest.
 */
public final class IntentHelper {
    public static final String EXTRA_WAKEFUL_INTENT = "com.google.firebase.iid.WakeLockHolder.wakefulintent";
    public static final long WAKE_LOCK_TIMEOUT_MS = TimeUnit.MINUTES.toMillis(1);

    private static final Object LOCK = new Object();
    private static PowerManager.WakeLock wakeLock;

    private IntentHelper() {
    }

    /**
     * Starts the service for the intent; the intent is marked so that dispatchIntent knows a lock
     * was taken for it. Returns the started component, or null when no service matched.
     */
    public static ComponentName startWakeful(Context context, Intent intent) {
        synchronized (LOCK) {
            if (wakeLock == null) {
                PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "wake:com.google.firebase.iid.WakeLockHolder");
                wakeLock.setReferenceCounted(true);
            }
            boolean marked = intent.getBooleanExtra(EXTRA_WAKEFUL_INTENT, false);
            intent.putExtra(EXTRA_WAKEFUL_INTENT, true);
            ComponentName component = context.startService(intent);
            if (component == null) {
                return null;
            }
            if (!marked) {
                wakeLock.acquire(WAKE_LOCK_TIMEOUT_MS);
            }
            return component;
        }
    }

    /** The service is done with the intent: the lock taken for it in startWakeful is let go. */
    public static void dispatchIntent(Intent intent) {
        synchronized (LOCK) {
            if (wakeLock != null && intent.getBooleanExtra(EXTRA_WAKEFUL_INTENT, false)) {
                intent.putExtra(EXTRA_WAKEFUL_INTENT, false);
                if (wakeLock.isHeld()) {
                    wakeLock.release();
                }
            }
        }
    }
}
