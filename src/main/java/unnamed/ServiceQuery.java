package unnamed;

import android.net.NetworkRequest;

import androidx.work.NetworkType;

import java.util.Set;

/**
 * The conditions a job waits for: a network (by type, or by an exact request), charging, idle,
 * battery and storage state, and content changes.
 */
public final class ServiceQuery {
    public final NetworkSpec networkSpec;
    public final NetworkType requiredNetworkType;
    public final boolean requiresCharging;
    public final boolean requiresDeviceIdle;
    public final boolean requiresBatteryNotLow;
    public final boolean requiresStorageNotLow;
    public final long contentTriggerUpdateDelayMillis;
    public final long contentTriggerMaxDelayMillis;
    public final Set contentUriTriggers;

    public ServiceQuery(NetworkSpec networkSpec, NetworkType requiredNetworkType, boolean requiresCharging,
            boolean requiresDeviceIdle, boolean requiresBatteryNotLow, boolean requiresStorageNotLow,
            long contentTriggerUpdateDelayMillis, long contentTriggerMaxDelayMillis, Set contentUriTriggers) {
        this.networkSpec = networkSpec;
        this.requiredNetworkType = requiredNetworkType;
        this.requiresCharging = requiresCharging;
        this.requiresDeviceIdle = requiresDeviceIdle;
        this.requiresBatteryNotLow = requiresBatteryNotLow;
        this.requiresStorageNotLow = requiresStorageNotLow;
        this.contentTriggerUpdateDelayMillis = contentTriggerUpdateDelayMillis;
        this.contentTriggerMaxDelayMillis = contentTriggerMaxDelayMillis;
        this.contentUriTriggers = contentUriTriggers;
    }

    /**
     * The exact network request the job waits for, or null when the network type alone decides.
     */
    public final NetworkRequest requiredNetworkRequest() {
        return networkSpec == null ? null : networkSpec.networkRequest;
    }
}
