package unnamed;

import android.net.NetworkRequest;

/**
 * The exact network a job waits for, on top of its network type. A null request means the type
 * alone decides.
 */
public final class NetworkSpec {
    public static final NetworkSpec DEFAULT = new NetworkSpec(null);

    public final NetworkRequest networkRequest;

    public NetworkSpec(NetworkRequest networkRequest) {
        this.networkRequest = networkRequest;
    }
}
