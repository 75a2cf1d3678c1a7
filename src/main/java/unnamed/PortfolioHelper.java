package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the native balances of a wallet's TRON, Solana and Bitcoin accounts for the multi-chain
 * overview, in that order. A chain that can't be reached yields a result carrying the error, so
 * the others still show.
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
            if (bitcoinAddress != null && !bitcoinAddress.isEmpty()) {
                results.add(loadBitcoin(context, walletAddress, bitcoinAddress));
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

    /**
     * The wallet's HD Bitcoin account, from its fresh snapshot or a sync of the stored account key
     * (WalletFetchTask kind 0), shown under its receive address.
     */
    private static BitcoinFetchResult loadBitcoin(Context context, String walletAddress, String bitcoinAddress)
            throws Exception {
        // WalletTask kind 1 formats the confirmed and pending amounts; kind 2 carries the error.
        Object loaded;
        int kind = 1;
        try {
            loaded = new BlockingSingle<>(new WalletFetchTask(context, walletAddress, 0), 1).blockingGet();
        } catch (RuntimeException e) {
            loaded = e.getCause() != null ? e.getCause() : e;
            kind = 2;
        }
        return (BitcoinFetchResult) new WalletTask(bitcoinAddress, kind).apply(loaded);
    }

    private static BitcoinFetchResult load(NetworkType chain, String address, int mode) {
        try {
            return (BitcoinFetchResult) new WalletDataLoader(address, mode).call();
        } catch (Exception e) {
            return new BitcoinFetchResult(chain, address, "0", e.getMessage());
        }
    }
}
