package unnamed;

import com.taltalor.app.entity.Wallet;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.exceptions.RealmMigrationNeededException;

import java.util.HashMap;

/**
 * Opens Realm files by name and caches one configuration per name.
 */
public final class RealmProvider implements RepositoryCache {
    public final HashMap configCache = new HashMap();

    public final Realm realmForWallet(Wallet wallet) {
        // Addresses are lowercased, so "0xAbC" and "0xabc" open the same "0xabc-db.realm" file.
        return openRealm(wallet.address.toLowerCase() + "-db.realm");
    }

    public final Realm realmForName(String obj) {
        return openRealm(obj.toLowerCase() + "-db.realm");
    }

    /** Opens a Realm file by its full name, e.g. "WalletData-db.realm". */
    public final Realm getRealmInstance(String name) {
        return openRealm(name);
    }

    public final Realm openRealm(String str) {
        HashMap hashMap = this.configCache;
        try {
            RealmConfiguration realmConfiguration = (RealmConfiguration) hashMap.get(str);
            if (realmConfiguration == null) {
                // The first attempt uses schema version 55 together with RealmMigrator.
                realmConfiguration = new RealmConfiguration.Builder().name(str).schemaVersion(55L).migration(new RealmMigrator()).build();
                hashMap.put(str, realmConfiguration);
            }
            return Realm.getInstance(realmConfiguration);
        } catch (RealmMigrationNeededException unused) {
            // A configuration already cached under this name is reused here. The
            // delete-if-migration-needed configuration, which drops stored data, is built only
            // when nothing is cached.
            RealmConfiguration realmConfiguration2 = (RealmConfiguration) hashMap.get(str);
            if (realmConfiguration2 == null) {
                realmConfiguration2 = new RealmConfiguration.Builder().name(str).schemaVersion(55L).deleteRealmIfMigrationNeeded().build();
                hashMap.put(str, realmConfiguration2);
            }
            return Realm.getInstance(realmConfiguration2);
        }
    }
}
