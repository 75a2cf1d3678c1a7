package unnamed;

/**
 * A stock price quote as cached in the "stock_quotes" preferences (JSON), so the stocks tab can
 * show the last prices before the next fetch.
 */
public final class StoredQuote {
    public String name;
    public String symbol;
    public double price;
    public double volume;
    public long timestampMillis;
}
