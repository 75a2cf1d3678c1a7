/*
 * Base class for a pending result tied to a client. Subclasses decide when the result is ready and
 * how a ConnectionResult is delivered, while removeFromRegistry detaches the holder from the
 * client's list.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

public abstract class PendingResultHolder {

    public boolean mDelivered;
    public Boolean mGoogleApiClientReference;

    public final Bundle extras;
    public final int requestCode;

    public final com.google.android.gms.common.internal.a outerClient;
    public final com.google.android.gms.common.internal.a client;

    public PendingResultHolder(final com.google.android.gms.common.internal.a client, final int requestCode, final Bundle extras) {
        // Both fields receive the same client reference.
        this.outerClient = client;
        this.client = client;

        this.mGoogleApiClientReference = Boolean.TRUE;
        this.mDelivered = false;

        this.requestCode = requestCode;
        this.extras = extras;
    }

    public abstract boolean isReady();

    public abstract void deliver(ConnectionResult result);

    /** Clears the held reference and removes this holder from the client's list. */
    public final void removeFromRegistry() {
        synchronized (this) {
            mGoogleApiClientReference = null;
        }

        // The two locks are taken one after the other and never nested, and the list is edited
        // under its own monitor.
        synchronized (client.k) {
            client.k.remove(this);
        }
    }
}
