/*
 * Client-side binder proxy that packs an update request into a Parcel and sends it one-way to a
 * remote update service.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class AppUpdateServiceProxy implements AppUpdateService.Remote, IInterface {
    public final IBinder binder;

    public AppUpdateServiceProxy(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }

    @Override
    public final void requestUpdate(String packageName, Bundle extras, AppUpdateCallback callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken("com.google.android.play.core.appupdate.protocol.IAppUpdateService");
        data.writeString(packageName);
        // The 1 marks a non-null Bundle ahead of its contents, so extras must not be null here.
        data.writeInt(1);
        extras.writeToParcel(data, 0);
        data.writeStrongBinder(callback);
        try {
            // Code 2 with flag 1 (FLAG_ONEWAY) returns without waiting for the service, which is
            // why no reply parcel is passed. The finally block recycles data even if transact
            // throws.
            binder.transact(2, data, null, 1);
        } finally {
            data.recycle();
        }
    }
}
