package unnamed;

import com.taltalor.app.entity.ContractType;
import com.taltalor.app.entity.tokens.TokenInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.Callable;

/**
 * Looks up, on OpenSea, the NFT collections the wallet holds on one chain and makes a token for
 * each contract (ERC-721 or ERC-1155, as OpenSea names the contract's standard). Nothing is
 * fetched while the chain's last fetch is recent, or for chains other than Ethereum (the only
 * chain this API answers for); the answer is then empty.
 */
public final class ChainFetchTask implements Callable<Object> {
    public static final String ASSETS_API = "https://api.opensea.io/api/v1/assets?limit=50&owner=";

    public final OpenSeaFetcher fetcher;
    public final long chainId;
    public final String networkName;
    public final String walletAddress;
    public final WalletTokenSync tokenSync;

    public ChainFetchTask(OpenSeaFetcher fetcher, long chainId, String networkName, String walletAddress,
            WalletTokenSync tokenSync) {
        this.fetcher = fetcher;
        this.chainId = chainId;
        this.networkName = networkName;
        this.walletAddress = walletAddress;
        this.tokenSync = tokenSync;
    }

    @Override
    public Object call() {
        ArrayList<Object> tokens = new ArrayList<>();
        if (walletAddress == null || chainId != 1L || !fetcher.canFetch(chainId)) {
            return tokens.toArray();
        }
        String json = MarketData.fetchJson(ASSETS_API + walletAddress);
        if (json == null || json.isEmpty()) {
            return tokens.toArray();
        }
        ArrayList<String> seen = new ArrayList<>();
        try {
            JSONArray assets = new JSONObject(json).optJSONArray("assets");
            for (int i = 0; assets != null && i < assets.length(); i++) {
                JSONObject contract = assets.getJSONObject(i).optJSONObject("asset_contract");
                if (contract == null) {
                    continue;
                }
                String address = contract.optString("address", "");
                if (address.isEmpty() || seen.contains(address.toLowerCase(Locale.ROOT))) {
                    continue;
                }
                seen.add(address.toLowerCase(Locale.ROOT));
                ContractType type = "erc1155".equalsIgnoreCase(contract.optString("schema_name"))
                        ? ContractType.ERC1155 : ContractType.ERC721;
                TokenInfo info = new TokenInfo(address, contract.optString("name", ""), contract.optString("symbol", ""), 0,
                        true, chainId);
                tokens.add(tokenSync.tokenFactory.createToken(info, type, networkName));
            }
        } catch (JSONException e) {
            TimberLog.logException(e);
        }
        return tokens.toArray();
    }
}
