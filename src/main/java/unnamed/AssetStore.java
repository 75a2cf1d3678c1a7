package unnamed;

import android.content.Context;

import com.taltalor.app.repository.ChainRepository;

/**
 * The app's token repository as injected: chain reads through the signed RPC endpoints, networks
 * from the network registry, and the Realm provider as local store and balance cache.
 */
public class AssetStore extends ChainRepository
{
    public final Context context;

    public AssetStore(Context context)
    {
        this(context, new NetworkRegistry(context), new RealmProvider());
    }

    private AssetStore(Context context, NetworkRegistry networks, RealmProvider realmProvider)
    {
        super(networks, networks, realmProvider, realmProvider, new HttpClient(new ClientBuilder()), realmProvider);
        this.context = context;
    }
}
