package unnamed;

import com.taltalor.app.repository.RemoteConfigRepository;

/**
 * Runs an RPC config update off the main thread. The kind is kept as given by the caller.
 */
public final class RpcConfigTask implements Runnable {
    public final RemoteConfigRepository repository;
    public final int kind;

    public RpcConfigTask(RemoteConfigRepository repository, int kind) {
        this.repository = repository;
        this.kind = kind;
    }

    @Override
    public void run() {
        repository.refreshConfig();
    }
}
