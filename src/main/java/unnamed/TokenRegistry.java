/*
 * Looks up Solana token metadata by mint address. The lookup first checks a fixed map built from
 * two constant lists, then a runtime overlay map that can be replaced. The static block fills
 * BY_MINT with the SPL list first and the xStock list second. Because it is a LinkedHashMap,
 * iteration follows that order, and if an address repeated, the later entry would replace the
 * earlier value. updateExtraTokens builds a whole new overlay and publishes it with one volatile
 * write, so readers see either the old map or the new one, never a half-built one. An address that
 * is in BY_MINT always resolves to the built-in entry.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * TokenRegistry holds the known Solana tokens, keyed by mint address.
 *
 * <p>Includes:
 * <ul>
 *   <li>Solana SPL tokens, including USDC, USDT, JUP, RAY, BONK, WIF, PYTH, ORCA, etc.</li>
 *   <li>Backed Finance xStock tokens such as AAPLx, TSLAx, NVDAx, etc.</li>
 * </ul>
 *
 * <p>The built-in entries are loaded once during class initialization. Further tokens can be
 * supplied at runtime as an overlay that never replaces a built-in entry.</p>
 */
public abstract class TokenRegistry {

    // Backed Finance xStock tokens
    public static final List<SolanaTokenInfo> XSTOCK_TOKENS = Collections.unmodifiableList(Arrays.asList(
            new SolanaTokenInfo("XsbEhLAtcf6HdfpFZ5xEMdqW8nfAvcsP5bdudRLJzJp",  "AAPLx",  "Apple xStock",            8, "https://xstocks-metadata.backed.fi/logos/tokens/AAPLx.png", true, "AAPL"),
            new SolanaTokenInfo("XsDoVfqeBukxuZHWhdvWHBhgEHjGNst4MLodqsJHzoB",  "TSLAx",  "Tesla xStock",            8, "https://xstocks-metadata.backed.fi/logos/tokens/TSLAx.png", true, "TSLA"),
            new SolanaTokenInfo("Xsc9qvGR1efVDFGLrVsmkzv3qi45LTBjeUKSPmx9qEh",  "NVDAx",  "NVIDIA xStock",           8, "https://xstocks-metadata.backed.fi/logos/tokens/NVDAx.png", true, "NVDA"),
            new SolanaTokenInfo("XspzcW1PRtgf6Wj92HCiZdjzKCyFekVD8P5Ueh3dRMX",  "MSFTx",  "Microsoft xStock",        8, "https://xstocks-metadata.backed.fi/logos/tokens/MSFTx.png", true, "MSFT"),
            new SolanaTokenInfo("Xs3eBt7uRfJX8QUs4suhyU8p2M6DoUDrJyWBa8LLZsg",  "AMZNx",  "Amazon xStock",           8, "https://xstocks-metadata.backed.fi/logos/tokens/AMZNx.png", true, "AMZN"),
            new SolanaTokenInfo("XsCPL9dNWBMvFtTmwcCA5v3xWPSMEBCszbQdiLLq6aN",  "GOOGLx", "Alphabet xStock",         8, "https://xstocks-metadata.backed.fi/logos/tokens/GOOGLx.png", true, "GOOGL"),
            new SolanaTokenInfo("Xsa62P5mvPszXL1krVUnU5ar38bBSVcWAB6fmPCo5Zu",  "METAx",  "Meta xStock",             8, "https://xstocks-metadata.backed.fi/logos/tokens/METAx.png", true, "META"),
            new SolanaTokenInfo("XsoCS1TfEyfFhfvj8EtZ528L3CaKBDBRqRapnBbDF2W",  "SPYx",   "SP500 xStock",            8, "https://xstocks-metadata.backed.fi/logos/tokens/SPYx.png", true, "SPY"),
            new SolanaTokenInfo("Xs8S1uUs1zvS2p7iwtsG3b6fkhpvmwz4GYU3gWAmWHZ",  "QQQx",   "Nasdaq xStock",           8, "https://xstocks-metadata.backed.fi/logos/tokens/QQQx.png", true, "QQQ"),
            new SolanaTokenInfo("Xs7ZdzSHLU9ftNJsii5fCeJhoRWSC32SQGzGQtePxNu",  "COINx",  "Coinbase xStock",         8, "https://xstocks-metadata.backed.fi/logos/tokens/COINx.png", true, "COIN"),
            new SolanaTokenInfo("XsP7xzNPvEHS1m6qfanPUGjNmdnmsLKEoNAnHjdxxyZ",  "MSTRx",  "MicroStrategy xStock",    8, "https://xstocks-metadata.backed.fi/logos/tokens/MSTRx.png", true, "MSTR"),
            new SolanaTokenInfo("XsoBhf2ufR8fTyNSjqfU71DYGaE6Z3SUGAidpzriAA4",  "PLTRx",  "Palantir xStock",         8, "https://xstocks-metadata.backed.fi/logos/tokens/PLTRx.png", true, "PLTR")
    ));

    // Solana SPL tokens
    public static final List<SolanaTokenInfo> SOLANA_TOKENS = Collections.unmodifiableList(Arrays.asList(
            new SolanaTokenInfo("EPjFWdd5AufqSSqeM2qN1xzybapC8G4wEGGkZwyTDt1v", "USDC", "USD Coin", 6,
                    "https://raw.githubusercontent.com/trustwallet/assets/master/blockchains/solana/assets/EPjFWdd5AufqSSqeM2qN1xzybapC8G4wEGGkZwyTDt1v/logo.png"),
            new SolanaTokenInfo("Es9vMFrzaCERmJfrF4H2FYD4KCoNkY11McCe8BenwNYB", "USDT", "Tether USD", 6,
                    "https://raw.githubusercontent.com/trustwallet/assets/master/blockchains/solana/assets/Es9vMFrzaCERmJfrF4H2FYD4KCoNkY11McCe8BenwNYB/logo.png"),

            new SolanaTokenInfo("JUPyiwrYJFskUPiHa7hkeR8VUtAeFoSYbKedZNsDvCN",  "JUP", "Jupiter", 6,  "https://static.jup.ag/jup/icon.png"),
            new SolanaTokenInfo("4k3Dyjzvzp8eMZWUXbBCjEvwSkkk59S5iCNLY3QrkX6R", "RAY", "Raydium", 6, "https://raw.githubusercontent.com/solana-labs/token-list/main/assets/mainnet/4k3Dyjzvzp8eMZWUXbBCjEvwSkkk59S5iCNLY3QrkX6R/logo.png"),

            new SolanaTokenInfo("DezXAZ8z7PnrnRJjz3wXBoRgixCa6xjnB7YaB1pPB263", "BONK", "Bonk", 5, "https://arweave.net/hQiPZOsRZXGXBJd_82PhVdlM_hACsT_q6wqwf5cSY7I"),
            new SolanaTokenInfo("EKpQGSJtjMFqKZ9KQanSqYXRcF8fBopzLHYxdM65zcjm", "WIF", "dogwifhat", 6, "https://bafkreibk3covs5ltyqxa272uodhculbr6kea6betidfwy3ajsav2vjzyum.ipfs.nftstorage.link"),

            new SolanaTokenInfo("HZ1JovNiVvGrGNiiYvEozEVgZ58xaU3RKwX8eACQBCt3", "PYTH", "Pyth Network", 6, "https://pyth.network/token.svg"),
            new SolanaTokenInfo("jtojtomepa8beP8AuQc6eXt5FriJwfFMwQx2v2f9mCL", "JTO", "Jito", 9, "https://metadata.jito.network/token/jto/image"),
            new SolanaTokenInfo("85VBFQZC9TZkfaptBWjvUw7YbZjy52A6mjtPGjstQAmQ", "W", "Wormhole Token", 6, "https://wormhole.com/token.png"),

            new SolanaTokenInfo("orcaEKTdK7LKz57vaAYr9QeNsVEPfiu6QeMU1kektZE", "ORCA", "Orca", 6, "https://raw.githubusercontent.com/solana-labs/token-list/main/assets/mainnet/orcaEKTdK7LKz57vaAYr9QeNsVEPfiu6QeMU1kektZE/logo.png"),
            new SolanaTokenInfo("27G8MtK7VtTcCHkpASjSDdkWWYfoqT6ggEuKidVJidD4", "JLP", "Jupiter Perps", 6, "https://static.jup.ag/jlp/icon.png"),
            new SolanaTokenInfo("MNDEFzGvMt87ueuHvVU9VcTqsAP5b3fTGPsHuuPA5ey", "MNDE", "Marinade", 9, "https://cdn.example/tokens/mnde.png"),

            new SolanaTokenInfo("7xKXtg2CW87d97TXJSDpbD5jBkheTqA83TZRuJosgAsU", "SAMO", "Samoyed Coin", 9, "https://raw.githubusercontent.com/solana-labs/token-list/main/assets/mainnet/7xKXtg2CW87d97TXJSDpbD5jBkheTqA83TZRuJosgAsU/logo.png"),

            new SolanaTokenInfo("pumpCmXqMfrsAkQ5r49WcJnRayYRqmXz6ae8H7H9Dfn",   "PUMP", "Pump", 6, "https://raw.githubusercontent.com/trustwallet/assets/master/blockchains/solana/assets/pumpCmXqMfrsAkQ5r49WcJnRayYRqmXz6ae8H7H9Dfn/logo.png")
    ));

    /**
     * Filled only in the static block below and then read without locking by getTokenByAddress, so
     * lookups rely on it staying unchanged after class initialization.
     */
    public static final LinkedHashMap<String, SolanaTokenInfo> BY_MINT = new LinkedHashMap<>();

    static {
        // Core SPL first
        for (SolanaTokenInfo t : SOLANA_TOKENS) BY_MINT.put(t.address, t);
        // xStocks
        for (SolanaTokenInfo t : XSTOCK_TOKENS) BY_MINT.put(t.address, t);
    }

    // Looks up a mint address in the built-in registry first, then in the runtime overlay
    public static SolanaTokenInfo getTokenByAddress(String address) {
        // A null, empty or whitespace-only address returns null at once. The trim is only a blank
        // check, so " abc " is looked up as written and matches only an identical key.
        if (address == null || address.trim().isEmpty()) return null;
        // Exact, case-sensitive key match; built-in entries win over the overlay.
        SolanaTokenInfo t = BY_MINT.get(address);
        if (t != null) return t;
        // Reads the volatile overlay once; returns null when neither map has the address,
        // including when the overlay is the empty map.
        return extraTokens.get(address);
    }

    // Tokens supplied at runtime; empty when there are none
    public static volatile Map<String, SolanaTokenInfo> extraTokens = Collections.emptyMap();

    /**
     * Replaces the overlay instead of merging, so tokens from an earlier call are dropped unless
     * passed again; a null list throws NullPointerException at isEmpty.
     */
    public static void updateExtraTokens(ArrayList<SolanaTokenInfo> tokens) {
        // An empty list clears the overlay, so only built-in tokens remain findable.
        if (tokens.isEmpty()) {
            extraTokens = Collections.emptyMap();
            return;
        }
        // Built locally and published only when complete. ConcurrentHashMap rejects null keys and
        // values, and the filter below already removes those cases.
        final ConcurrentHashMap<String, SolanaTokenInfo> m = new ConcurrentHashMap<>();
        for (SolanaTokenInfo t : tokens) {
            // Skips null tokens, null or blank addresses, and addresses already built in. Within
            // the list a repeated address keeps the last token: two entries with address A leave
            // the second one.
            if (t != null && t.address != null && !t.address.trim().isEmpty()
                    && !BY_MINT.containsKey(t.address)) {
                // overlay never overrides base registry entries
                m.put(t.address, t);
            }
        }
        // If every token was filtered out, this publishes an empty unmodifiable map, which behaves
        // the same for lookups as the cleared case.
        extraTokens = Collections.unmodifiableMap(m);
    }
}
