package unnamed;

import com.taltalor.app.entity.Wallet;
import com.taltalor.app.repository.entity.RealmToken;
import com.taltalor.token.entity.ContractAddress;

import io.realm.Realm;

/**
 * Stores that the user showed or hid a token in the wallet's list. The change is marked as the
 * user's, so a later balance sync doesn't undo it.
 */
public final class TokenEnableAction implements Runnable {
    public final TokenStore tokenStore;
    public final Wallet wallet;
    public final ContractAddress contract;
    public final boolean enabled;

    public TokenEnableAction(TokenStore tokenStore, Wallet wallet, ContractAddress contract, boolean enabled) {
        this.tokenStore = tokenStore;
        this.wallet = wallet;
        this.contract = contract;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        String key = RealmProvider.databaseKey(contract.chainId, contract.address);
        try (Realm realm = new RealmProvider().realmForWallet(wallet)) {
            realm.executeTransaction(r -> {
                RealmToken row = r.where(RealmToken.class).equalTo("address", key).findFirst();
                if (row != null) {
                    row.setEnabled(enabled);
                    row.setVisibilityChanged(true);
                }
            });
        }
    }
}
