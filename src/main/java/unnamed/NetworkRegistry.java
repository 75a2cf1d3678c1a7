package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.collection.LongSparseArray;

import com.evmusdt.wallet.R;
import com.taltalor.app.entity.NetworkInfo;
import com.taltalor.app.repository.KeyProviderJNIImpl;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The EVM networks the wallet knows, and which of them the current wallet shows. The network
 * list is built in; RPC endpoints come from the signed remote config (applySignedRpcConfig) or,
 * for a network the user added, from its form, so a built-in chain has none until the config
 * names some.
 */
public class NetworkRegistry implements NetworkRepository {
    private static final String ACTIVE_CHAINS_KEY = "network_filters";
    /** The networks the user added, as a JSON array of the add-network form's values. */
    private static final String CUSTOM_NETWORKS_KEY = "custom_networks";

    /** All known networks by chain id. */
    public static final LongSparseArray<NetworkInfo> networks = new LongSparseArray<>();
    /** Per-chain address whose base-currency balance stands for the wallet's (none by default). */
    public static final HashMap<Long, String> chainOverrides = new HashMap<>();
    /** Chains the block-price gas service covers. */
    public static final List<Long> gasApiChains = Collections.unmodifiableList(Arrays.asList(1L, 137L));
    /** Chains whose validators take one fixed gas price, so no spread is offered. */
    public static final List<Long> fixedGasPriceChains = Collections.unmodifiableList(Arrays.asList(56L));
    /** Chains whose NFTs are read from OpenSea. */
    public static final List<Long> openSeaChains = Collections.unmodifiableList(Arrays.asList(1L, 137L, 42161L, 10L, 8453L));
    public static final KeyProviderJNIImpl KEY_PROVIDER = new KeyProviderJNIImpl();
    public static final KeyProviderJNIImpl keyProvider = KEY_PROVIDER;

    private static final HashMap<Long, String[]> signedRpcUrls = new HashMap<>();
    /** The user's own endpoint for each network it added; a config reset leaves these. */
    private static final HashMap<Long, String[]> customRpcUrls = new HashMap<>();

    static {
        register(new NetworkInfo("Ethereum", "Ethereum", "ETH", 1L, "https://etherscan.io/", true, null));
        register(new NetworkInfo("BNB Smart Chain", "BSC", "BNB", 56L, "https://bscscan.com/", true, null));
        register(new NetworkInfo("Polygon", "Polygon", "POL", 137L, "https://polygonscan.com/", true, null));
        register(new NetworkInfo("Arbitrum One", "Arbitrum", "ETH", 42161L, "https://arbiscan.io/", true, null));
        register(new NetworkInfo("Optimism", "Optimism", "ETH", 10L, "https://optimistic.etherscan.io/", true, null));
        register(new NetworkInfo("Base", "Base", "ETH", 8453L, "https://basescan.org/", true, null));
        register(new NetworkInfo("Sepolia (Test)", "Sepolia", "ETH", 11155111L, "https://sepolia.etherscan.io/", false, null));
    }

    public final TokenStore preferences;

    public NetworkRegistry(Context context) {
        this.preferences = new TokenStore(context);
        JSONArray custom = customNetworks();
        for (int i = 0; i < custom.length(); i++) {
            registerCustom(custom.optJSONObject(i));
        }
    }

    private JSONArray customNetworks() {
        try {
            return new JSONArray(preferences.prefs.getString(CUSTOM_NETWORKS_KEY, "[]"));
        } catch (Exception e) {
            return new JSONArray();
        }
    }

    /** A network from the add-network form ("name", "rpc_url", "chain_id", ...) is kept and listed. */
    public void addCustomNetwork(android.content.Intent form) {
        JSONObject network = new JSONObject();
        try {
            network.put("name", form.getStringExtra("name"));
            network.put("rpc_url", form.getStringExtra("rpc_url"));
            network.put("chain_id", form.getLongExtra("chain_id", 0L));
            network.put("symbol", form.getStringExtra("symbol"));
            network.put("explorer_url", form.getStringExtra("explorer_url"));
            network.put("is_testnet", form.getBooleanExtra("is_testnet", false));
        } catch (org.json.JSONException e) {
            return;
        }
        JSONArray custom = customNetworks();
        custom.put(network);
        preferences.prefs.edit().putString(CUSTOM_NETWORKS_KEY, custom.toString()).apply();
        registerCustom(network);
    }

    private static void registerCustom(JSONObject network) {
        if (network == null) return;
        String name = network.optString("name");
        synchronized (networks) {
            register(new NetworkInfo(name, name, network.optString("symbol"), network.optLong("chain_id"),
                    network.optString("explorer_url"), !network.optBoolean("is_testnet"),
                    new String[]{network.optString("rpc_url")}));
            customRpcUrls.put(network.optLong("chain_id"), new String[]{network.optString("rpc_url")});
        }
    }

    private static void register(NetworkInfo info) {
        networks.put(info.chainId, info);
    }

    public static NetworkInfo getNetworkInfo(long chainId) {
        synchronized (networks) {
            return networks.get(chainId);
        }
    }

    public static NetworkInfo getNetwork(long chainId) {
        return getNetworkInfo(chainId);
    }

    public static NetworkInfo findNetwork(long chainId) {
        return getNetworkInfo(chainId);
    }

    @Override
    public NetworkInfo getNetworkByChain(long chainId) {
        return getNetworkInfo(chainId);
    }

    public static boolean isNetworkSupported(long chainId) {
        return getNetworkInfo(chainId) != null;
    }

    /** The network's name, or "Chain <id>" for one the wallet does not know. */
    public static String getNetworkName(long chainId) {
        NetworkInfo info = getNetworkInfo(chainId);
        return info != null ? info.name : "Chain " + chainId;
    }

    public static String getChainName(long chainId) {
        return getNetworkName(chainId);
    }

    public static boolean hasRealValue(long chainId) {
        NetworkInfo info = getNetworkInfo(chainId);
        return info != null && info.hasRealValue();
    }

    public static boolean isTestNetwork(long chainId) {
        NetworkInfo info = getNetworkInfo(chainId);
        return info != null && !info.hasRealValue();
    }

    /** Unknown chains met in stored tokens get a plain entry, so lookups never come back empty. */
    public static void ensureRegistered(long chainId) {
        synchronized (networks) {
            if (networks.get(chainId) == null) {
                register(new NetworkInfo("Chain " + chainId, "Chain " + chainId, "ETH", chainId, "", false,
                        signedRpcUrls.get(chainId)));
            }
        }
    }

    public static BigInteger toChainId(long chainId) {
        return BigInteger.valueOf(chainId);
    }

    public static int getChainIcon(long chainId) {
        if (chainId == 1L) return R.drawable.ic_icons_network_eth;
        if (chainId == 56L) return R.drawable.ic_icons_network_bsc;
        if (chainId == 137L) return R.drawable.ic_icons_network_polygon;
        if (chainId == 42161L) return R.drawable.ic_icons_network_arbitrum;
        if (chainId == 10L) return R.drawable.ic_icons_network_optimism;
        if (chainId == 8453L) return R.drawable.ic_icons_network_base;
        return R.drawable.ic_logo;
    }

    /** The user's endpoint of a chain it added, else the signed ones in the config's order; empty when neither names one. */
    public static String[] getRpcUrls(long chainId) {
        synchronized (networks) {
            String[] urls = customRpcUrls.containsKey(chainId) ? customRpcUrls.get(chainId) : signedRpcUrls.get(chainId);
            return urls == null ? new String[0] : urls.clone();
        }
    }

    /** Forgets every signed endpoint; networks keep their names but have no RPC until a new config. */
    public static void resetConfig() {
        synchronized (networks) {
            signedRpcUrls.clear();
            for (int i = 0; i < networks.size(); i++) {
                networks.valueAt(i).rpcUrls = new String[0];
            }
        }
    }

    /**
     * Reads {"chains":[{"chainId":1,"rpcs":[{"url":"https://…"}]}]} (as RemoteConfig stores it)
     * and gives each named chain those endpoints. Only https URLs are taken; an unreadable config
     * changes nothing.
     */
    public static void applySignedRpcConfig(String config) {
        if (TextUtils.isEmpty(config)) return;
        HashMap<Long, String[]> parsed = new HashMap<>();
        try {
            JSONArray chains = new JSONObject(config).optJSONArray("chains");
            if (chains == null) return;
            for (int i = 0; i < chains.length(); i++) {
                JSONObject chain = chains.optJSONObject(i);
                if (chain == null || !chain.has("chainId")) continue;
                long chainId = chain.optLong("chainId");
                JSONArray rpcs = chain.optJSONArray("rpcs");
                Set<String> urls = new LinkedHashSet<>();
                for (int r = 0; rpcs != null && r < rpcs.length(); r++) {
                    JSONObject rpc = rpcs.optJSONObject(r);
                    String url = rpc == null ? "" : rpc.optString("url", "").trim();
                    if (url.startsWith("https://")) urls.add(url);
                }
                if (!urls.isEmpty()) parsed.put(chainId, urls.toArray(new String[0]));
            }
        } catch (Exception e) {
            return;
        }
        synchronized (networks) {
            signedRpcUrls.putAll(parsed);
            for (Long chainId : parsed.keySet()) {
                NetworkInfo info = networks.get(chainId);
                if (info != null) info.rpcUrls = parsed.get(chainId).clone();
            }
        }
    }

    /** Networks from the source whose currency has (true) or lacks (false) a market value. */
    public static void addNetworks(NetworkInfo[] source, List target, boolean withValue) {
        for (NetworkInfo info : source) {
            if (info != null && info.hasRealValue() == withValue) target.add(info);
        }
    }

    public NetworkInfo[] getNetworks() {
        return getAllNetworks();
    }

    public NetworkInfo[] getAllNetworks() {
        synchronized (networks) {
            NetworkInfo[] all = new NetworkInfo[networks.size()];
            for (int i = 0; i < networks.size(); i++) all[i] = networks.valueAt(i);
            return all;
        }
    }

    /** What the network pickers list: main networks, plus test networks once enabled. */
    public NetworkInfo[] getAvailableNetworkList() {
        boolean testnets = preferences.prefs.getBoolean("testnet_enabled", false);
        List<NetworkInfo> list = new ArrayList<>();
        for (NetworkInfo info : getAllNetworks()) {
            if (info.hasRealValue() || testnets) list.add(info);
        }
        return list.toArray(new NetworkInfo[0]);
    }

    /** The chains the wallet shows, as stored by setActiveChains; Ethereum alone when none are. */
    public ArrayList<Long> getFilterNetworkList() {
        ArrayList<Long> chains = new ArrayList<>();
        String stored = preferences.prefs.getString(ACTIVE_CHAINS_KEY, "");
        for (String part : stored.split(",")) {
            try {
                if (!part.trim().isEmpty()) chains.add(Long.parseLong(part.trim()));
            } catch (NumberFormatException ignored) {
                // A damaged entry is skipped, the rest still count.
            }
        }
        if (chains.isEmpty()) chains.add(1L);
        return chains;
    }

    public List<Long> getChainIds() {
        return getFilterNetworkList();
    }

    public void setActiveChains(Long[] chainIds) {
        StringBuilder value = new StringBuilder();
        for (Long chainId : chainIds) {
            if (chainId == null) continue;
            if (value.length() > 0) value.append(',');
            value.append(chainId);
        }
        preferences.prefs.edit().putString(ACTIVE_CHAINS_KEY, value.toString()).apply();
    }
}
