package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the native balances of a wallet's TRON and Solana accounts for the multi-chain overview,
 * in that order. A chain that can't be reached yields a result carrying the error, so the other
 * still shows. The Bitcoin account's balance is loaded by its own screen, not here.
 */
public final class PortfolioHelper {
    /** Balances loaded less than this long ago are shown again without a new load. */
    public static final long REFRESH_INTERVAL = BalanceInfo.FRESH_MILLIS;

    private PortfolioHelper() {
    }

    public static Deferred<BitcoinFetchResult[]> fetchBalances(Context context, String walletAddress,
            String tronAddress, String solanaAddress, String bitcoinAddress) {
        return Deferred.fromCallable(() -> {
            ArrayList<BitcoinFetchResult> results = new ArrayList<>();
            if (tronAddress != null && !tronAddress.isEmpty()) {
                results.add(load(NetworkType.TRON, tronAddress, 12));
            }
            if (solanaAddress != null && !solanaAddress.isEmpty()) {
                results.add(load(NetworkType.SOLANA, solanaAddress, 8));
            }
            return results.toArray(new BitcoinFetchResult[0]);
        });
    }

    /**
     * The contract (TRON) or mint (Solana) addresses of the listed tokens, for a price lookup; the
     * native coins have none and are priced on their own.
     */
    public static ArrayList<String> collectAddresses(List<ChainOption> tokens) {
        ArrayList<String> addresses = new ArrayList<>();
        if (tokens != null) {
            for (ChainOption token : tokens) {
                if (token != null && !token.address.isEmpty()) {
                    addresses.add(token.address);
                }
            }
        }
        return addresses;
    }

    private static BitcoinFetchResult load(NetworkType chain, String address, int mode) {
        try {
            return (BitcoinFetchResult) new WalletDataLoader(address, mode).call();
        } catch (Exception e) {
            return new BitcoinFetchResult(chain, address, "0", e.getMessage());
        }
    }
}
