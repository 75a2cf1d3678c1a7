package unnamed;

import com.taltalor.app.repository.entity.RealmKeyType;
import com.taltalor.app.repository.entity.RealmWalletData;

import io.realm.Case;
import io.realm.Realm;

/**
 * Changes to a wallet's records in "WalletData-db.realm" (see RealmWalletUtils), run inside a
 * Realm transaction.
 */
public final class WalletTransaction {
    private WalletTransaction() {
    }

    /** Removes the wallet's display data and key record; a wallet with neither is left as it is. */
    public static void delete(String address, Realm realm) {
        realm.where(RealmWalletData.class).equalTo("address", address, Case.INSENSITIVE).findAll().deleteAllFromRealm();
        realm.where(RealmKeyType.class).equalTo("address", address, Case.INSENSITIVE).findAll().deleteAllFromRealm();
    }
}
