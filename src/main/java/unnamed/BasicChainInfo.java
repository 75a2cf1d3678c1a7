package unnamed;

/**
 * The basic facts of one EVM chain that lists and records show: its name, currency symbol and
 * chain id.
 */
public class BasicChainInfo {
    public final String name;
    public final String symbol;
    public final long chainId;

    public BasicChainInfo(String name, String symbol, long chainId) {
        this.name = name;
        this.symbol = symbol;
        this.chainId = chainId;
    }
}
