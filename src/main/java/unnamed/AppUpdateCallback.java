/*
 * Serves as the base for a Binder that the update service calls back through. Subclasses supply
 * the two handlers, and onTransact unpacks each incoming call into one of them.
 */
package unnamed;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Receives the update service's answers over IPC: transaction 2 carries the update info,
 * transaction 3 the result of completing an update. Each answer is a Bundle.
 */
public abstract class AppUpdateCallback extends Binder implements IInterface {
    public static final String DESCRIPTOR = "com.google.android.play.core.appupdate.protocol.IAppUpdateServiceCallback";

    public AppUpdateCallback() {
        attachInterface(this, DESCRIPTOR);
    }

    public abstract void onRequestInfo(Bundle bundle);

    public abstract void onCompleteUpdate(Bundle bundle);

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Other codes, including the framework's interface queries, go to Binder's own handling.
        if (code != 2 && code != 3) {
            return super.onTransact(code, data, reply, flags);
        }
        // Rejects a call whose caller wrote a different interface token.
        data.enforceInterface(DESCRIPTOR);
        // A leading int of zero marks a null Bundle; otherwise the Bundle follows in the parcel.
        Bundle bundle = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
        if (code == 2) {
            onRequestInfo(bundle);
        } else {
            onCompleteUpdate(bundle);
        }
        return true;
    }
}
