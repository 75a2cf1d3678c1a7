package unnamed;

import com.taltalor.app.entity.Wallet;
import com.taltalor.app.repository.entity.RealmKeyType;
import com.taltalor.app.repository.entity.RealmWalletData;

import io.realm.Case;
import io.realm.Realm;

/**
 * Reads and writes the per-wallet records of "WalletData-db.realm": the display data
 * (RealmWalletData) and the key record with its last backup time (RealmKeyType).
 */
public final class RealmWalletUtils {
    public static final String WALLET_DATA_DB = "WalletData-db.realm";

    public final RealmProvider realmManager;

    public RealmWalletUtils(RealmProvider realmManager) {
        this.realmManager = realmManager;
    }

    /** When the wallet's key was last backed up (milliseconds), 0 when it never was. */
    public long getBackupTime(String address) {
        try (Realm realm = realmManager.getRealmInstance(WALLET_DATA_DB)) {
            RealmKeyType keyType = realm.where(RealmKeyType.class)
                    .equalTo("address", address, Case.INSENSITIVE).findFirst();
            return keyType == null ? 0L : keyType.getLastBackup();
        }
    }

    /** Writes the wallet's display data, creating its row on first save. Call inside a transaction. */
    public static void updateWalletData(Wallet wallet, Realm realm) {
        RealmWalletData data = realm.where(RealmWalletData.class)
                .equalTo("address", wallet.address, Case.INSENSITIVE).findFirst();
        if (data == null) {
            data = realm.createObject(RealmWalletData.class, wallet.address);
        }
        data.setName(wallet.name);
        data.setENSName(wallet.ENSname);
        data.setType(wallet.type == null ? 0 : wallet.type.ordinal());
    }

    /** Writes the wallet's key record (its type, and a backup made), creating it on first save. */
    public static void updateWalletInfo(Wallet wallet, Realm realm) {
        RealmKeyType keyType = realm.where(RealmKeyType.class)
                .equalTo("address", wallet.address, Case.INSENSITIVE).findFirst();
        if (keyType == null) {
            keyType = realm.createObject(RealmKeyType.class, wallet.address);
        }
        keyType.setType(wallet.type == null ? 0 : wallet.type.ordinal());
        if (wallet.lastBackupTime > 0) {
            keyType.setLastBackup(wallet.lastBackupTime);
        }
    }
}
