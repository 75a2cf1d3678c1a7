package unnamed;

import com.taltalor.app.entity.tokens.Token;
import com.taltalor.app.repository.entity.RealmNFTAsset;
import com.taltalor.app.repository.entity.RealmToken;

import io.realm.Realm;

import java.util.ArrayList;

/**
 * Removes a token from the wallet's database: its row (keyed by contract and chain) and the rows
 * of the NFT assets stored under it.
 */
public final class DeleteTokenTransaction implements Realm.Transaction {
    public final RealmProvider storage;
    public final Token token;
    public final int kind;

    public DeleteTokenTransaction(RealmProvider storage, Token token, int kind) {
        this.storage = storage;
        this.token = token;
        this.kind = kind;
    }

    @Override
    public void execute(Realm realm) {
        String key = token.getDatabaseKey();
        RealmToken row = realm.where(RealmToken.class).equalTo("address", key).findFirst();
        if (row != null) {
            row.deleteFromRealm();
        }
        String assetPrefix = key + "-";
        for (RealmNFTAsset asset : new ArrayList<>(realm.where(RealmNFTAsset.class).findAll())) {
            if (asset.getTokenIdAddr().startsWith(assetPrefix)) {
                asset.deleteFromRealm();
            }
        }
    }
}
