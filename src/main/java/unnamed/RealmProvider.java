package unnamed;

import com.taltalor.app.entity.Wallet;
import com.taltalor.app.entity.tokendata.TokenTicker;
import com.taltalor.app.repository.entity.RealmTokenTicker;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.exceptions.RealmMigrationNeededException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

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

    /** Key of a price in the ticker Realm: "chainId-contract" in lower case, the chain's coin as "eth". */
    public static String tickerKey(long chainId, String address) {
        return chainId + "-" + address.toLowerCase();
    }

    /** Key of a stored token: "contract-chainId" in lower case. */
    public static String databaseKey(long chainId, String address) {
        return address.toLowerCase() + "-" + chainId;
    }

    public static TokenTicker toTokenTicker(RealmTokenTicker row) {
        return new TokenTicker(row.getPrice(), row.getPercentChange24h(), row.getCurrencySymbol(), row.getImage(), row.getUpdatedTime());
    }

    /** The stored price under a ticker key, or null. */
    public final TokenTicker findTicker(String key) {
        try (Realm realm = openRealm("tickers_db")) {
            RealmTokenTicker row = realm.where(RealmTokenTicker.class).equalTo("contract", key).findFirst();
            return row != null ? toTokenTicker(row) : null;
        }
    }

    /**
     * Writes one price inside a transaction; true when the stored price was new or changed, so
     * the caller knows which tokens to show again.
     */
    public static boolean writeTicker(Realm realm, TokenTicker ticker, long chainId, String address) {
        String key = tickerKey(chainId, address);
        RealmTokenTicker row = realm.where(RealmTokenTicker.class).equalTo("contract", key).findFirst();
        boolean changed = row == null || !ticker.price.equals(row.getPrice());
        if (row == null) {
            row = realm.createObject(RealmTokenTicker.class, key);
            row.setCreatedTime(System.currentTimeMillis());
        }
        row.setPrice(ticker.price);
        row.setPercentChange24h(ticker.percentChange24h);
        row.setCurrencySymbol(ticker.priceSymbol);
        row.setImage(ticker.image);
        row.setUpdatedTime(ticker.updateTime);
        return changed;
    }

    /** Stores a chain's prices (keyed by contract); gives the contracts whose price changed. */
    public final ArrayList storeTickers(Map tickers, long chainId) {
        ArrayList changed = new ArrayList();
        try (Realm realm = openRealm("tickers_db")) {
            realm.executeTransaction(new ContinuationTask(this, tickers, chainId, changed));
        }
        return changed;
    }
}
