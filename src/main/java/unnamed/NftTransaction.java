package unnamed;

import com.taltalor.app.entity.nftassets.NFTAsset;
import com.taltalor.app.entity.tokens.Token;
import com.taltalor.app.repository.entity.RealmNFTAsset;

import io.realm.Realm;

import java.math.BigInteger;

/**
 * Stores one NFT's metadata and held amount in the wallet's database, under the same key the
 * token's own writes use: the token's database key, "-", the token id.
 */
public final class NftTransaction implements Realm.Transaction {
    public final RealmProvider provider;
    public final Token token;
    public final BigInteger tokenId;
    public final NFTAsset asset;
    public final int kind;

    public NftTransaction(RealmProvider provider, Token token, BigInteger tokenId, NFTAsset asset, int kind) {
        this.provider = provider;
        this.token = token;
        this.tokenId = tokenId;
        this.asset = asset;
        this.kind = kind;
    }

    @Override
    public void execute(Realm realm) {
        String key = token.getDatabaseKey() + "-" + tokenId;
        RealmNFTAsset row = realm.where(RealmNFTAsset.class).equalTo("tokenIdAddr", key).findFirst();
        if (row == null) {
            row = realm.createObject(RealmNFTAsset.class, key);
        }
        // Metadata that has not been fetched yet leaves what is stored in place.
        if (asset.getMetadataJson() != null) {
            row.setMetaData(asset.getMetadataJson());
        }
        row.setBalance(asset.getBalance().toPlainString());
    }
}
