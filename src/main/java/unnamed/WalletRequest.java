package unnamed;

import com.taltalor.app.entity.Wallet;

import java.util.concurrent.Callable;

import io.realm.Realm;

/**
 * Saves a wallet's display data and key record in the wallet store, in one write, and hands the
 * wallet on for the steps that follow.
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
                RealmWalletUtils.updateWalletData(wallet, r);
                RealmWalletUtils.updateWalletInfo(wallet, r);
            });
        }
        return wallet;
    }
}
