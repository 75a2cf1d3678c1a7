package unnamed;

import android.net.Uri;

import com.taltalor.app.entity.NetworkInfo;
import com.taltalor.app.entity.TransactionMeta;
import com.taltalor.app.entity.Wallet;
import com.taltalor.app.repository.entity.RealmTransaction;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

/**
 * A wallet's transaction history per chain: what the wallet's Realm already holds, and earlier
 * transactions fetched from the chain explorer's account API (the explorer host with "api."
 * before it, in the Etherscan form).
 */
public final class TransactionFetcher {
    private static final HttpClient httpClient;

    static {
        ClientBuilder builder = new ClientBuilder();
        builder.readTimeout(15L, TimeUnit.SECONDS);
        builder.writeTimeout(15L, TimeUnit.SECONDS);
        httpClient = new HttpClient(builder);
    }

    public final RealmProvider realmProvider;

    public TransactionFetcher(RealmProvider realmProvider) {
        this.realmProvider = realmProvider;
    }

    /** The chain's stored transactions from the given time (seconds) on, newest first. */
    public ArrayList<TransactionMeta> getTransactions(long fromTime, long chainId, String walletAddress) {
        ArrayList<TransactionMeta> list = new ArrayList<>();
        try (Realm realm = realmProvider.getRealm(new Wallet(walletAddress))) {
            RealmResults<RealmTransaction> rows = realm.where(RealmTransaction.class)
                    .equalTo("chainId", chainId)
                    .greaterThan("timeStamp", fromTime - 1)
                    .sort("timeStamp", Sort.DESCENDING)
                    .findAll();
            for (RealmTransaction row : rows) {
                list.add(new TransactionMeta(row.getHash(), row.getTimeStamp(), row.getTo(), row.getChainId(),
                        row.getBlockNumber()));
            }
        }
        return list;
    }

    /** The lowest block of the chain's stored transactions; 0 when none is stored. */
    public static long getEarliestBlock(Realm realm, long chainId) {
        long earliest = 0;
        for (RealmTransaction row : realm.where(RealmTransaction.class).equalTo("chainId", chainId).findAll()) {
            try {
                long block = Long.parseLong(row.getBlockNumber());
                if (block > 0 && (earliest == 0 || block < earliest)) earliest = block;
            } catch (NumberFormatException ignored) {
                // a pending row has no block yet
            }
        }
        return earliest;
    }

    /**
     * The wallet's transactions between two blocks as the explorer lists them. An explorer that
     * can't be reached or answers with an error gives an empty list, so the caller keeps what it
     * has.
     */
    public ArrayList<TransactionMeta> fetchTransactions(WalletTokenSync sync, NetworkInfo info, String walletAddress,
                                                        long startBlock, long endBlock) {
        ArrayList<TransactionMeta> list = new ArrayList<>();
        Uri explorer = Uri.parse(info.etherscanUrl);
        if (explorer.getHost() == null) return list;
        String url = explorer.getScheme() + "://api." + explorer.getHost() + "/api?module=account&action=txlist"
                + "&address=" + walletAddress + "&startblock=" + startBlock + "&endblock=" + endBlock + "&sort=desc";
        try {
            JSONArray result = new JSONObject(get(url)).optJSONArray("result");
            if (result == null) return list;
            for (int i = 0; i < result.length(); i++) {
                JSONObject tx = result.getJSONObject(i);
                list.add(new TransactionMeta(tx.getString("hash"), tx.optLong("timeStamp"), tx.optString("to"),
                        info.chainId, tx.optString("blockNumber")));
            }
        } catch (Exception e) {
            TimberLog.logError(e);
        }
        return list;
    }

    private static String get(String url) throws IOException {
        RequestBuilder builder = new RequestBuilder(9);
        builder.url(url);
        builder.header("Accept", "application/json");
        RawHttpResponse response = httpClient.newCall(builder.build()).execute();
        try {
            if (!response.isSuccessful()) throw new IOException("HTTP " + response.code);
            ResponseBody body = response.body;
            return body == null ? "" : body.string();
        } finally {
            response.close();
        }
    }
}
