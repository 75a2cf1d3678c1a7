package unnamed;

import com.taltalor.app.entity.Wallet;
import com.taltalor.app.repository.entity.RealmKeyType;
import com.taltalor.app.repository.entity.RealmWalletData;

import java.util.concurrent.Callable;

import io.realm.Case;
import io.realm.Realm;

/**
 * Removes a wallet from the wallet store (the delete confirmation's action): its display data and
 * key record go in one write, and the wallet is handed on for the steps that follow.
 */
public final class WalletRequest implements Callable<Wallet> {
    public final RealmWalletUtils walletStore;
    public final Wallet wallet;
    public final int kind;

    public WalletRequest(RealmWalletUtils walletStore, Wallet wallet, int kind) {
        this.walletStore = walletStore;
        this.wallet = wallet;
        this.kind = kind;
    }

    @Override
    public Wallet call() {
        try (Realm realm = walletStore.realmManager.getRealmInstance(RealmWalletUtils.WALLET_DATA_DB)) {
            realm.executeTransaction(r -> {
                r.where(RealmWalletData.class).equalTo("address", wallet.address, Case.INSENSITIVE).findAll().deleteAllFromRealm();
                r.where(RealmKeyType.class).equalTo("address", wallet.address, Case.INSENSITIVE).findAll().deleteAllFromRealm();
            });
        }
        return wallet;
    }
}
