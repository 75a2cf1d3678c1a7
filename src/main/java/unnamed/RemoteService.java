package unnamed;

import android.os.IInterface;

/**
 * The remote service's binder interface, as seen from this process.
 */
public interface RemoteService extends IInterface {
}
