/*
 * Reads a cached image URL for a token from the Realm database named image_urls_db, keyed by
 * address and chain id. The asset service and URL store are only held here. Lookups yield an empty
 * string when nothing is cached or the query fails.
 */
package unnamed;

import com.taltalor.app.repository.entity.RealmAuxData;
import com.taltalor.app.service.AssetDefinitionService;

import io.realm.Realm;

public final class RealmImageUrlCache extends ViewModelBase {
    public static final int DEFAULT_FLAGS;
    public final RealmProvider realmProvider;
    public final AssetDefinitionService assetService;
    public final WalletTokenSync urlStore;

    static {
        DEFAULT_FLAGS = 0;
    }

    public RealmImageUrlCache(
            RealmProvider realmProvider,
            AssetDefinitionService assetService,
            WalletTokenSync urlStore
    ) {
        super();
        this.realmProvider = realmProvider;
        this.assetService = assetService;
        this.urlStore = urlStore;
    }

    public String getCachedImageUrl(long chainId, String address) {
        String imageUrl = "";
        // Key example: address 0xAbC on chain 1 gives 0xabc-1, so lookups ignore the address's
        // letter case.
        String instanceKey = address.toLowerCase() + "-" + chainId;
        // try-with-resources closes the Realm instance on every path, including after an
        // exception.
        try (Realm realm = realmProvider.realmForName("image_urls_db")) {
            RealmAuxData realmItem = realm.where(RealmAuxData.class)
                    .equalTo("instanceKey", instanceKey)
                    .findFirst();

            if (realmItem != null)
                imageUrl = realmItem.getResult();
        } catch (Exception e) {
            TimberLog.log(e);
        }
        return imageUrl;
    }
}
