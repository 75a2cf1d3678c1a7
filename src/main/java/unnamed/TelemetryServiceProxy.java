package unnamed;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Caller side of the telemetry service in another process: keeps the binder and the interface
 * descriptor each call's parcel is marked with.
 */
public final class TelemetryServiceProxy implements IInterface {
    public final IBinder remote;
    public final String descriptor;

    public TelemetryServiceProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }
}
