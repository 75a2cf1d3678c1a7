package unnamed;

/**
 * One activity entry as the wallet caches it on the device, for any chain: enough to show the
 * list again before the chains answer.
 */
public final class UnifiedActivityRecord {
    public String chain;
    public String fromAddress;
    public String toAddress;
    public String hash;
    public String value;
    public String symbol;
    public String decimals;
    public long timestamp;
    public String status;
    public String fee;
    public String feeSymbol;
    public String contractAddress;
    public String tokenId;
    public String direction;
    public String label;
    /** The amount as the list shows it, such as "0.0005". */
    public String amount;
    public String blockNumber;
    public String explorerUrl;

    /** The cached entry back as a list record; a value that isn't a whole number counts as 0. */
    public static TransactionRecord toRecord(UnifiedActivityRecord record) {
        long amount;
        try {
            amount = record.value == null ? 0L : Long.parseLong(record.value);
        } catch (NumberFormatException e) {
            amount = 0L;
        }
        int chain = "TRON".equals(record.chain) ? 2 : "SOLANA".equals(record.chain) ? 3
                : "BITCOIN".equals(record.chain) ? 4 : 1;
        TransactionRecord restored = new TransactionRecord(chain, record.timestamp, record.fromAddress,
                record.toAddress, amount, record.contractAddress, record.status, record.fee, record.amount, "",
                record.blockNumber, "", record.hash, record.symbol, record.decimals, "", "");
        restored.chain = chain;
        restored.feeSymbol = record.feeSymbol == null ? "" : record.feeSymbol;
        restored.tokenId = record.tokenId == null ? "" : record.tokenId;
        restored.direction = record.direction == null ? "" : record.direction;
        restored.label = record.label == null ? "" : record.label;
        restored.explorerUrl = record.explorerUrl == null ? "" : record.explorerUrl;
        return restored;
    }
}
