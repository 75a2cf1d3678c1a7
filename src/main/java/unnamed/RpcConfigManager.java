package unnamed;

import com.taltalor.app.repository.RemoteConfigRepository;

/**
 * Application-wide owner of the RPC config repository, published through RpcConfigHolder for code
 * that is not built by injection.
 */
public final class RpcConfigManager {
    public final RemoteConfigRepository repository;

    public RpcConfigManager(RemoteConfigRepository repository) {
        this.repository = repository;
    }
}
