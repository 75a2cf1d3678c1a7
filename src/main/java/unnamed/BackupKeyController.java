package unnamed;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import io.realm.Realm;

/**
 * View model of the seed-phrase backup screen: holds the key service that unlocks the wallet's
 * phrase once the user has passed the device credential.
 */
public final class BackupKeyController extends AndroidViewModel {
    public final ActivityInjector injector;

    public BackupKeyController(Application application) {
        super(application);
        this.injector = new ActivityInjector(application);
    }

    /** Records on the wallet's key record that its phrase was just backed up. */
    public void recordBackup(String address) {
        try (Realm realm = new RealmProvider().getRealmInstance(RealmWalletUtils.WALLET_DATA_DB)) {
            realm.executeTransaction(new WalletTask(address, 18));
        }
    }
}
