package unnamed;

/**
 * View model of the network selection screen; it reads the networks from the registry.
 */
public final class NetworkCache extends ViewModelBase {
    public final DatabaseHolder networks;

    public NetworkCache(DatabaseHolder networks) {
        this.networks = networks;
    }
}
