package unnamed;

import com.taltalor.app.entity.Wallet;
import com.taltalor.app.entity.WalletType;
import com.taltalor.app.repository.ChainRepository;
import com.taltalor.app.repository.entity.RealmWalletData;

import java.util.ArrayList;
import java.util.List;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmResults;

/**
 * The wallets the user holds, as stored in "WalletData-db.realm", and which of them is in use.
 * Every call returns a Deferred that does its reading or writing when subscribed.
 */
public final class WalletRepository {
    public final AccountStore accountStore;
    public final RealmWalletUtils walletStore;
    private final TokenStore preferences;
    /** Names and signs for the stored wallets; ENS names live on Ethereum mainnet. */
    public final EnsResolver ensResolver;

    public WalletRepository(AccountStore accountStore) {
        this.accountStore = accountStore;
        this.walletStore = new RealmWalletUtils(new RealmProvider());
        this.preferences = new TokenStore(accountStore.context);
        this.ensResolver = new EnsResolver(ChainRepository.get(1L), accountStore.context);
    }

    /** All stored wallets, in the order they were added. */
    public Deferred<Wallet[]> fetchWallets() {
        return Deferred.fromCallable(this::readWallets);
    }

    public Deferred<Wallet[]> loadWallets() {
        return fetchWallets();
    }

    /**
     * The wallet in use: the one last chosen, else the first stored one. Fails when the user has
     * no wallet yet.
     */
    public Deferred<Wallet> getDefaultWallet() {
        return Deferred.fromCallable(() -> {
            Wallet[] wallets = readWallets();
            if (wallets.length == 0) throw new IllegalStateException("No wallets");
            String current = preferences.getWalletAddress();
            for (Wallet wallet : wallets) {
                if (wallet.address.equalsIgnoreCase(current)) return wallet;
            }
            preferences.setCurrentWalletAddress(wallets[0].address);
            return wallets[0];
        });
    }

    /** Stores the wallet's data and key record and makes it the wallet in use. */
    public Deferred<Wallet> save(Wallet wallet) {
        return Deferred.fromCallable(() -> {
            write(wallet);
            preferences.setCurrentWalletAddress(wallet.address);
            return wallet;
        });
    }

    public Deferred<Wallet> updateWallet(Wallet wallet) {
        return Deferred.fromCallable(() -> {
            write(wallet);
            return wallet;
        });
    }

    /** The wallet with its stored name and ENS name filled in, where the store has them. */
    public Deferred<Wallet> resolveName(Wallet wallet) {
        return Deferred.fromCallable(() -> {
            try (Realm realm = walletStore.realmManager.getRealmInstance(RealmWalletUtils.WALLET_DATA_DB)) {
                RealmWalletData data = realm.where(RealmWalletData.class)
                        .equalTo("address", wallet.address, Case.INSENSITIVE).findFirst();
                if (data != null) {
                    if (data.getName() != null && !data.getName().isEmpty()) wallet.name = data.getName();
                    if (data.getENSName() != null && !data.getENSName().isEmpty()) wallet.ENSname = data.getENSName();
                }
            }
            return wallet;
        });
    }

    private void write(Wallet wallet) {
        try (Realm realm = walletStore.realmManager.getRealmInstance(RealmWalletUtils.WALLET_DATA_DB)) {
            realm.executeTransaction(r -> {
                RealmWalletUtils.updateWalletData(wallet, r);
                RealmWalletUtils.updateWalletInfo(wallet, r);
            });
        }
    }

    private Wallet[] readWallets() {
        List<Wallet> wallets = new ArrayList<>();
        try (Realm realm = walletStore.realmManager.getRealmInstance(RealmWalletUtils.WALLET_DATA_DB)) {
            RealmResults<RealmWalletData> rows = realm.where(RealmWalletData.class).findAll();
            for (RealmWalletData row : rows) {
                Wallet wallet = new Wallet(row.getAddress());
                wallet.name = row.getName();
                wallet.ENSname = row.getENSName();
                WalletType[] types = WalletType.values();
                wallet.type = types[Math.max(0, Math.min(row.getType(), types.length - 1))];
                wallets.add(wallet);
            }
        }
        return wallets.toArray(new Wallet[0]);
    }
}
