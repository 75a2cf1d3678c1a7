package unnamed;

/**
 * View model that gives a network screen the network database and the current network state.
 */
public final class NetworkStateStore extends ViewModelBase {
    public final DatabaseHolder databaseHolder;
    public final NetworkInfo networkInfo;

    public NetworkStateStore(DatabaseHolder databaseHolder, NetworkInfo networkInfo) {
        this.databaseHolder = databaseHolder;
        this.networkInfo = networkInfo;
    }
}
