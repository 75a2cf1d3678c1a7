package unnamed;

/**
 * The basic facts of one EVM chain that lists and records show: its name, currency symbol and
 * chain id.
 */
public class ChainInfo2 {
    public final String name;
    public final String symbol;
    public final long chainId;

    public ChainInfo2(String name, String symbol, long chainId) {
        this.name = name;
        this.symbol = symbol;
        this.chainId = chainId;
    }
}
