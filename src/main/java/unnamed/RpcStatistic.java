package unnamed;

/**
 * How one RPC endpoint of a chain has been doing: its recent latency (negative when never
 * measured), the trends of successful and failed calls, when it was last used and the last error.
 * The chain is kept by name, since non-EVM endpoints (Solana) have no EVM chain id.
 */
public final class RpcStatistic {
    public final String chainName;
    public final String url;
    public final long latencyTrend;
    public final int rateTrend;
    public final int errorTrend;
    public final long lastTimestamp;
    public final String lastError;

    public RpcStatistic(String chainName, String url, long latencyTrend, int rateTrend, int errorTrend,
            long lastTimestamp, String lastError) {
        this.chainName = chainName;
        this.url = url;
        this.latencyTrend = latencyTrend;
        this.rateTrend = rateTrend;
        this.errorTrend = errorTrend;
        this.lastTimestamp = lastTimestamp;
        this.lastError = lastError;
    }

    /** Endpoints that answer more than they fail come first. */
    public int getPriority() {
        return rateTrend - errorTrend;
    }

    public String getChainName() {
        return chainName != null ? chainName : "";
    }
}
