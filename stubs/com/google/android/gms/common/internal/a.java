// Stand-in for Play services' GmsClient (play-services-base), under the name the code extends.
package com.google.android.gms.common.internal;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;

import java.util.ArrayList;

import unnamed.ClientCallbacks;
import unnamed.ConnectionListener;

/**
 * Base of a client bound to one Play services API. Subclasses name the service (descriptor, start
 * action, features, minimum version) and wrap its binder; connecting and reconnecting is
 * BaseGmsClient's.
 */
public abstract class a extends BaseGmsClient<IInterface> {
    public final ClientCallbacks clientSettings;
    /** Results not yet handed to their callers; each one removes itself once delivered. */
    public final ArrayList<Object> k = new ArrayList<>();

    public a(Context context, Looper looper, int serviceId, ClientCallbacks clientSettings,
             final ConnectionListener connectionCallbacks, final ConnectionListener connectionFailedListener) {
        super(context, looper, serviceId,
                connectionCallbacks == null ? null : new BaseConnectionCallbacks() {
                    @Override
                    public void onConnected(Bundle connectionHint) {
                        connectionCallbacks.onConnected(connectionHint);
                    }

                    @Override
                    public void onConnectionSuspended(int cause) {
                        connectionCallbacks.onConnectionSuspended(cause);
                    }
                },
                connectionFailedListener == null ? null : new BaseOnConnectionFailedListener() {
                    @Override
                    public void onConnectionFailed(ConnectionResult result) {
                        connectionFailedListener.onConnectionFailed(result);
                    }
                },
                null);
        this.clientSettings = clientSettings;
    }

    /** The service's interface descriptor. */
    public abstract String r();

    /** The intent action that starts the service. */
    public abstract String s();

    /** The features the service must offer. */
    public abstract Feature[] p();

    /** Whether the service is looked up through the dynamic module loader. */
    public abstract boolean t();

    /** The lowest Play services version that offers the service. */
    public abstract int l();

    /** Extra arguments sent with the request for the service. */
    public abstract Bundle q();

    /** Wraps the service's binder in its caller-side interface. */
    public abstract IInterface o(IBinder binder);

    @Override
    protected final String getServiceDescriptor() {
        return r();
    }

    @Override
    protected final String getStartServiceAction() {
        return s();
    }

    @Override
    public final Feature[] getApiFeatures() {
        return p();
    }

    @Override
    protected final boolean getUseDynamicLookup() {
        return t();
    }

    @Override
    public final int getMinApkVersion() {
        return l();
    }

    @Override
    protected final Bundle getGetServiceRequestExtraArgs() {
        return q();
    }

    @Override
    protected final IInterface createServiceInterface(IBinder binder) {
        return o(binder);
    }
}
