package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * A service connection that stands in front of another one and passes its events on. The
 * connection tracker binds and unbinds such a connection as it is, without keeping it in its map.
 */
public final class WrappedServiceConnection implements ServiceConnection {
    public final ServiceConnection delegate;

    public WrappedServiceConnection(ServiceConnection delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        delegate.onServiceConnected(name, service);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        delegate.onServiceDisconnected(name);
    }
}
