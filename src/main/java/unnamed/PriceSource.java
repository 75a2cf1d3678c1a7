package unnamed;

/**
 * A market data source that limits how often it is asked; the token sync asks before each fetch.
 */
public interface PriceSource {
    boolean canFetch(long chainId);
}
