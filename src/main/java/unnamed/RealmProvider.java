package unnamed;

import com.taltalor.app.entity.ContractType;
import com.taltalor.app.entity.NetworkInfo;
import com.taltalor.app.entity.Wallet;
import com.taltalor.app.entity.tokendata.TokenGroup;
import com.taltalor.app.entity.tokendata.TokenTicker;
import com.taltalor.app.entity.tokens.Attestation;
import com.taltalor.app.entity.tokens.Token;
import com.taltalor.app.entity.tokens.TokenCardMeta;
import com.taltalor.app.entity.tokens.TokenFactory;
import com.taltalor.app.entity.tokens.TokenInfo;
import com.taltalor.app.repository.entity.RealmAttestation;
import com.taltalor.app.repository.entity.RealmToken;
import com.taltalor.app.repository.entity.RealmTokenTicker;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.exceptions.RealmMigrationNeededException;

import java.util.ArrayList;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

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

    /** The wallet's own Realm, the same file realmForWallet opens. */
    public final Realm getRealmInstance(Wallet wallet) {
        return realmForWallet(wallet);
    }

    public final Realm openRealm(String name) {
        try {
            RealmConfiguration config = (RealmConfiguration) configCache.get(name);
            if (config == null) {
                // The first attempt uses schema version 55 together with RealmMigrator.
                config = new RealmConfiguration.Builder().name(name).schemaVersion(55L).migration(new RealmMigrator()).build();
                configCache.put(name, config);
            }
            return Realm.getInstance(config);
        } catch (RealmMigrationNeededException e) {
            // A configuration already cached under this name is reused here. The
            // delete-if-migration-needed configuration, which drops stored data, is built only
            // when nothing is cached.
            RealmConfiguration fallbackConfig = (RealmConfiguration) configCache.get(name);
            if (fallbackConfig == null) {
                fallbackConfig = new RealmConfiguration.Builder().name(name).schemaVersion(55L).deleteRealmIfMigrationNeeded().build();
                configCache.put(name, fallbackConfig);
            }
            return Realm.getInstance(fallbackConfig);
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

    /** The wallet's own Realm file, as realmForWallet opens it. */
    public final Realm open(Wallet wallet) {
        return realmForWallet(wallet);
    }

    public final Realm getRealm(Wallet wallet) {
        return realmForWallet(wallet);
    }

    /** A Realm of a fixed configuration, such as the script store's. */
    public final Realm getRealm(RealmConfiguration config) {
        return Realm.getInstance(config);
    }

    /** The Realm GasEstimator keeps the chains' gas spreads in. */
    public final Realm getRealm() {
        return openRealm(GasEstimator.GAS_DB);
    }

    /** Key of a stored token; the same form as databaseKey. */
    public static String getTokenKey(long chainId, String address) {
        return databaseKey(chainId, address);
    }

    public static String tokenKey(Token token) {
        return token.getDatabaseKey();
    }

    /** Key of a stored attestation: the issuing token's key, "-", the attestation's own key. */
    public static String attestationKey(long chainId, String address, String tokenKey) {
        return databaseKey(chainId, address) + "-" + tokenKey;
    }

    /** Builds the wallet's token for a stored attestation; the contract is the key's first part. */
    public final Token loadAttestationToken(long chainId, Wallet wallet, RealmAttestation attestation) {
        String contract = attestation.getAddress().split("-")[0];
        TokenInfo info = new TokenInfo(contract, attestation.getName(), "", 0, true, chainId);
        NetworkInfo network = NetworkRegistry.getNetworkInfo(chainId);
        Token token = new Attestation(info, network == null ? "" : network.getShortName(), attestation.getAttestation());
        token.setTokenWallet(wallet.address);
        return token;
    }

    /** The list section of a token; nothing is stored per token, so its interface decides. */
    public final TokenGroup findTokenGroup(String address, long chainId, ContractType type) {
        if (type == null) {
            return TokenGroup.ASSET;
        }
        switch (type) {
            case ATTESTATION:
                return TokenGroup.ATTESTATION;
            case ERC721:
            case ERC721_LEGACY:
            case ERC721_TICKET:
            case ERC721_ENUMERABLE:
            case ERC721_UNDETERMINED:
            case ERC875:
            case ERC875_LEGACY:
            case ERC1155:
                return TokenGroup.NFT;
            default:
                return TokenGroup.ASSET;
        }
    }

    /**
     * Called after the coin prices were written. Screens watch tickers_db through Realm change
     * listeners, so the changed entries are only logged here.
     */
    public final void processTickers(ArrayList changed) {
        if (!changed.isEmpty()) {
            Timber.d("coin prices changed: %s", changed);
        }
    }

    /** The wallet's stored token of that contract, or null when it has none. */
    public final Token getToken(long chainId, Wallet wallet, String address) {
        try (Realm realm = realmForWallet(wallet)) {
            RealmToken row = realm.where(RealmToken.class).equalTo("address", databaseKey(chainId, address)).findFirst();
            return row != null ? convertToken(row, realm, new TokenFactory(), wallet) : null;
        }
    }

    /** Builds the token a stored row describes, with its stored balance and times. */
    public final Token convertToken(RealmToken row, Realm realm, TokenFactory factory, Wallet wallet) {
        TokenInfo info = new TokenInfo(row.getTokenAddress(), row.getName(), row.getSymbol(), row.getDecimals(),
                row.isEnabled(), row.getChainId());
        NetworkInfo network = NetworkRegistry.getNetworkInfo(row.getChainId());
        Token token = factory.createToken(info, ContractType.values()[row.getInterfaceSpec()],
                network == null ? "" : network.getShortName());
        String balance = row.getBalance();
        try {
            // Ticket rows hold their ids, separated by commas, instead of an amount.
            if (balance != null && !balance.isEmpty() && !balance.contains(",")) {
                token.balance = new BigDecimal(balance);
            }
        } catch (NumberFormatException e) {
            // an unreadable amount stays zero
        }
        token.updateBlancaTime = row.getUpdateTime();
        token.lastTxTime = row.getLastTxTime();
        token.setTokenWallet(wallet.address);
        return token;
    }

    /**
     * Writes a token's row inside the caller's transaction: a new row starts with no balance, and
     * the name, symbol, decimals, chain and interface are taken from the token.
     */
    public final void saveToken(Realm realm, Token token) {
        String key = token.getDatabaseKey();
        RealmToken row = realm.where(RealmToken.class).equalTo("address", key).findFirst();
        if (row == null) {
            row = realm.createObject(RealmToken.class, key);
            row.setAddedTime(System.currentTimeMillis());
            row.setBalance("0");
            row.setEnabled(token.tokenInfo.isEnabled);
        }
        row.setName(token.tokenInfo.name);
        row.setSymbol(token.tokenInfo.symbol);
        row.setDecimals(token.tokenInfo.decimals);
        row.setChainId(token.tokenInfo.chainId);
        row.setInterfaceSpec(token.getInterfaceSpec().ordinal());
    }

    /**
     * Stores a balance read from the chain. Tokens held by id store their ids, separated by
     * commas; the others store the amount.
     */
    public final void storeBalance(Wallet wallet, Token token, BigDecimal balance, List ids) {
        StringBuilder text = new StringBuilder();
        if (ids != null) {
            for (Object id : ids) {
                if (text.length() > 0) text.append(',');
                text.append(((BigInteger) id).toString());
            }
        } else {
            text.append(balance.toPlainString());
            token.balance = balance;
        }
        try (Realm realm = realmForWallet(wallet)) {
            realm.executeTransaction(r -> {
                RealmToken row = r.where(RealmToken.class).equalTo("address", token.getDatabaseKey()).findFirst();
                // A token read before it was stored (a chain's own coin) is stored with its balance.
                if (row == null) {
                    saveToken(r, token);
                    row = r.where(RealmToken.class).equalTo("address", token.getDatabaseKey()).findFirst();
                }
                row.setBalance(text.toString());
                row.setUpdateTime(System.currentTimeMillis());
            });
        }
    }

    /** Every stored token of the wallet on these chains (all chains when the list is empty). */
    public final TokenCardMeta[] fetchTokenMetas(Wallet wallet, List chainIds) {
        ArrayList<TokenCardMeta> metas = new ArrayList<>();
        try (Realm realm = realmForWallet(wallet)) {
            for (RealmToken row : realm.where(RealmToken.class).findAll()) {
                if (!chainIds.isEmpty() && !chainIds.contains(row.getChainId())) continue;
                ContractType type = ContractType.values()[row.getInterfaceSpec()];
                TokenCardMeta meta = new TokenCardMeta(row.getChainId(), row.getTokenAddress(), row.getBalance(),
                        row.getUpdateTime(), type, findTokenGroup(row.getTokenAddress(), row.getChainId(), type),
                        row.getName() + " " + row.getSymbol());
                meta.isEnabled = row.isEnabled();
                metas.add(meta);
            }
        }
        return metas.toArray(new TokenCardMeta[0]);
    }

    /** The tokens the wallet shows on these chains: the stored ones that are enabled. */
    public final TokenCardMeta[] loadTokens(Wallet wallet, List chainIds) {
        ArrayList<TokenCardMeta> enabled = new ArrayList<>();
        for (TokenCardMeta meta : fetchTokenMetas(wallet, chainIds)) {
            if (meta.isEnabled) enabled.add(meta);
        }
        return enabled.toArray(new TokenCardMeta[0]);
    }
}
