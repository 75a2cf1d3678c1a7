/*
 * Google Play services client for the client telemetry service. It gives the service interface
 * name and the start action used to bind, and lists the features from TelemetryApiFeatures. It
 * turns the returned binder into a TelemetryServiceProxy, reusing a local object of that type when
 * the binder holds one. The constructor passes 270 and both listeners to the base client
 * unchanged.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import java.util.Objects;

public final class TelemetryServiceClient extends com.google.android.gms.common.internal.a {
    public final TelemetryOptions telemetryOptions;

    public TelemetryServiceClient(Context context, Looper looper, ClientCallbacks clientCallbacks,
                                  TelemetryOptions telemetryOptions, ConnectionListener connectionListener,
                                  ConnectionListener onConnectionFailedListener) {
        super(context, looper, 270, clientCallbacks, connectionListener, onConnectionFailedListener);
        this.telemetryOptions = telemetryOptions;
    }

    @Override
    public final String r() {
        return "com.google.android.gms.common.internal.service.IClientTelemetryService";
    }

    @Override
    public final String s() {
        return "com.google.android.gms.common.telemetry.service.START";
    }

    @Override
    public final com.google.android.gms.common.Feature[] p() {
        return TelemetryApiFeatures.features;
    }

    @Override
    public final boolean t() {
        return true;
    }

    @Override
    public final int l() {
        return 203400000;
    }

    @Override
    public final Bundle q() {
        TelemetryOptions telemetryOptions = this.telemetryOptions;
        // Throws NullPointerException when no options were given; otherwise an empty Bundle is
        // returned.
        Objects.requireNonNull(telemetryOptions);
        return new Bundle();
    }

    @Override
    public final IInterface o(IBinder iBinder) {
        // A null binder gives null instead of a proxy.
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
        // A local object that isn't a TelemetryServiceProxy is ignored, and a new proxy wraps the
        // binder instead.
        return queryLocalInterface instanceof TelemetryServiceProxy ? (TelemetryServiceProxy) queryLocalInterface : new TelemetryServiceProxy(iBinder, "com.google.android.gms.common.internal.service.IClientTelemetryService");
    }
}
