/*
 * Answers one of two questions about a wallet address from the wallet Realm database, chosen by
 * kind, opening a Realm instance and closing it before returning. Kind 0 tells whether a backup
 * warning is due; other kinds return the address when it is neither dismissed in settings nor
 * backed up, and an empty string otherwise.
 */
package unnamed;

import com.taltalor.app.repository.entity.RealmWalletData;

import io.realm.Case;
import io.realm.Realm;

import java.util.concurrent.Callable;

public final class WalletDataTask implements Callable {
    public final RealmWalletUtils repository;
    public final String address;
    public final int kind;

    public WalletDataTask(RealmWalletUtils repository, String address, int kind) {
        this.kind = kind;
        this.repository = repository;
        this.address = address;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.kind) {
            case 0:
                RealmWalletUtils repository = this.repository;
                long backupTime = repository.getBackupTime(this.address);
                long lastWarning = 0L;
                try (Realm realm = repository.realmManager.getRealmInstance("WalletData-db.realm")) {
                    RealmWalletData data = realm.where(RealmWalletData.class)
                            .equalTo("address", this.address, Case.INSENSITIVE).findFirst();
                    if (data != null) {
                        lastWarning = data.getLastWarning();
                    }
                }
                // 2592000000 ms = 30 days
                return System.currentTimeMillis() >= lastWarning + 2592000000L && backupTime == 0L;
            default:
                String address = this.address;
                RealmWalletUtils walletUtils = this.repository;
                boolean isHideFeature = true;
                boolean dismissedInSettings;
                try (Realm realm = walletUtils.realmManager.getRealmInstance("WalletData-db.realm")) {
                    RealmWalletData data = realm.where(RealmWalletData.class)
                            .equalTo("address", address, Case.INSENSITIVE).findFirst();
                    dismissedInSettings = data != null && data.getIsDismissedInSettings();
                }
                long walletBackupTime = walletUtils.getBackupTime(address);
                if (!dismissedInSettings && walletBackupTime == 0) {
                    isHideFeature = false;
                }
                if (!isHideFeature) {
                    return address;
                }
                return "";
        }
    }
}
