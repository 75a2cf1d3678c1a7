/*
 * Wraps an IBinder so it can be handed out as an IInterface; asBinder returns the wrapped binder
 * unchanged.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public final class RemoteBinderProxy implements RemoteService, IInterface
{
    public final IBinder binder;

    public RemoteBinderProxy(IBinder binder)
    {
        this.binder = binder;
    }

    @Override
    public final IBinder asBinder()
    {
        return binder;
    }
}
