package unnamed;

/**
 * One Solana token the app knows by its mint: symbol, name, decimals and logo, and for tokenised
 * stocks the stock flag and the ticker of the share it follows.
 */
public class SolanaTokenInfo {
    public final String address;
    public final String symbol;
    public final String name;
    public final int decimals;
    public final String logo;
    public final boolean stock;
    /** Ticker of the underlying share, e.g. "AAPL"; empty for ordinary tokens. */
    public final String tickerSymbol;

    public SolanaTokenInfo(String address, String symbol, String name, int decimals, String logo, boolean stock,
            String tickerSymbol) {
        this.address = address == null ? "" : address;
        this.symbol = symbol == null ? "" : symbol;
        this.name = name == null ? "" : name;
        this.decimals = decimals;
        this.logo = logo == null ? "" : logo;
        this.stock = stock;
        this.tickerSymbol = tickerSymbol == null ? "" : tickerSymbol;
    }

    public SolanaTokenInfo(String address, String symbol, String name, int decimals, String logo) {
        this(address, symbol, name, decimals, logo, false, "");
    }

    /** A token found by name rather than mint; its address is not known. */
    public SolanaTokenInfo(String symbol, String name, int decimals, String logo) {
        this("", symbol, name, decimals, logo, false, "");
    }
}
