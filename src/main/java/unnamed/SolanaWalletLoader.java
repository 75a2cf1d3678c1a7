package unnamed;

import java.util.List;

/**
 * Loads what the Solana swap screen shows of the wallet: the SOL balance and the SPL token list,
 * each as a Deferred that does its network work when subscribed.
 */
public final class SolanaWalletLoader {
    private SolanaWalletLoader() {
    }

    /** The SOL balance; a failed read still yields a result carrying the error. */
    public static Deferred<BitcoinFetchResult> fetchBalance(String address) {
        return Deferred.fromCallable(() -> (BitcoinFetchResult) new WalletDataLoader(address, 8).call());
    }

    /** Every known SPL token with the wallet's balance of it, zero when none is held. */
    public static Deferred<List<ChainOption>> fetchTokens(String address) {
        return Deferred.fromCallable(() -> (List<ChainOption>) new WalletDataLoader(address, 6).call());
    }
}
