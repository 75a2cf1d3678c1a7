package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads NFT data from the OpenSea API for the chains the wallet shows. Each chain is fetched at
 * most once per FETCH_INTERVAL_MS, since the API limits requests without a key.
 */
public final class OpenSeaFetcher implements PriceSource {
    private static final long FETCH_INTERVAL_MS = 60_000L;
    private static final String ASSET_API = "https://api.opensea.io/api/v1/asset/";

    public final Context context;
    private final List<Long> chains = new ArrayList<>();
    private final Map<Long, Long> lastFetch = new HashMap<>();

    public OpenSeaFetcher(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The chains of the current wallet; fetches are only made for these. */
    public synchronized void updateChains(List chainIds) {
        chains.clear();
        for (Object chainId : chainIds) {
            if (chainId instanceof Long) chains.add((Long) chainId);
        }
    }

    /** True when the chain is shown and its last fetch is old enough; the fetch is then counted. */
    @Override
    public synchronized boolean canFetch(long chainId) {
        if (!chains.contains(chainId)) return false;
        long now = System.currentTimeMillis();
        Long last = lastFetch.get(chainId);
        if (last != null && now - last < FETCH_INTERVAL_MS) return false;
        lastFetch.put(chainId, now);
        return true;
    }

    /** The collection's JSON (name, stats, ...), or "" when it cannot be read. */
    public String fetchCollection(long chainId, String url) {
        String json = MarketData.fetchJson(url);
        return json == null ? "" : json;
    }

    /** One asset's JSON in OpenSea's asset format, or "" when it cannot be read. */
    public String fetchAsset(long chainId, String contractAddress, String tokenId) {
        String json = MarketData.fetchJson(ASSET_API + contractAddress + "/" + tokenId + "/");
        return json == null ? "" : json;
    }
}
