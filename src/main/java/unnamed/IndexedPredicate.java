package unnamed;

import java.util.function.Predicate;

/**
 * Stream filters of the price refresh: mode 6 keeps tokens that name both a contract address and
 * a ticker to price, mode 7 keeps the quotes that were actually fetched.
 */
public final class IndexedPredicate implements Predicate {
    public final int mode;

    public IndexedPredicate(int mode) {
        this.mode = mode;
    }

    @Override
    public boolean test(Object value) {
        switch (mode) {
            case 6: {
                SolanaTokenInfo info = (SolanaTokenInfo) value;
                return info != null && info.address != null && !info.address.trim().isEmpty()
                        && info.tickerSymbol != null && !info.tickerSymbol.trim().isEmpty();
            }
            default:
                // The fetcher returns null for a token it could not price.
                return value != null;
        }
    }
}
