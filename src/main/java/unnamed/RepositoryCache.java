package unnamed;

/**
 * The local store that token balances and price tickers are cached in (the Realm provider),
 * handed to the repositories that read and refresh them.
 */
public interface RepositoryCache {
}
