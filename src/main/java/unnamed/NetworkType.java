package unnamed;

/**
 * The non-EVM chains a wallet holds accounts on. The constant names are stored in preferences and
 * passed between screens as extras, so they must not be renamed.
 */
public enum NetworkType {
    TRON("TRON", "TRX", 6),
    SOLANA("Solana", "SOL", 9),
    BITCOIN("Bitcoin", "BTC", 8);

    /** Name shown to the user. */
    public final String displayName;
    /** Ticker of the chain's native coin. */
    public final String symbol;
    /** Same as symbol; the account rows label balances with it. */
    public final String currencySymbol;
    /** Decimals of the native coin: native amounts are scaled by ten to this power. */
    public final int decimals;

    NetworkType(String displayName, String symbol, int decimals) {
        this.displayName = displayName;
        this.symbol = symbol;
        this.currencySymbol = symbol;
        this.decimals = decimals;
    }
}
