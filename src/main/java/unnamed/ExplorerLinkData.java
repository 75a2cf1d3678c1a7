package unnamed;

/**
 * One transaction or token transfer of a TRON or Solana account as the explorer APIs report
 * it: direction is "in" or "out" (empty when unknown), amount is already in display units, and
 * url opens the transaction on the chain's explorer.
 */
public final class ExplorerLinkData {
    public final NetworkType chain;
    public final String hash;
    public final long timestamp;
    public final String status;
    public final String direction;
    public final String symbol;
    public final String amount;
    public final String counterparty;
    public final String url;
    public final String contractAddress;

    public ExplorerLinkData(NetworkType chain, String hash, long timestamp, String status, String direction,
                            String symbol, String amount, String counterparty, String url, String contractAddress) {
        this.chain = chain;
        this.hash = hash;
        this.timestamp = timestamp;
        this.status = status;
        this.direction = direction;
        this.symbol = symbol;
        this.amount = amount;
        this.counterparty = counterparty;
        this.url = url;
        this.contractAddress = contractAddress;
    }
}
