package unnamed;

/**
 * Runs a remote config fetch off the main thread. The kind is kept as given by the caller.
 */
public final class RemoteConfigTask implements Runnable {
    public final RemoteConfig remoteConfig;
    public final int kind;

    public RemoteConfigTask(RemoteConfig remoteConfig, int kind) {
        this.remoteConfig = remoteConfig;
        this.kind = kind;
    }

    @Override
    public void run() {
        remoteConfig.fetchRemoteConfig();
    }
}
