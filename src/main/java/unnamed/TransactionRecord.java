/*
 * An immutable transaction record. Its constructor turns every null text argument into an empty
 * string, maps free-form status text onto five fixed values, and derives alias fields and a chain
 * code from the given values. The shorter constructor passes empty decimals, token URI and error.
 */
package unnamed;

import java.util.Locale;

public final class TransactionRecord {
    public final long amount;
    public final String blockHash;
    public final String blockNumber;
    public final String contractAddress;
    public final String decimals;
    public final String error;
    public final String fee;
    public final String memo;
    public final String note;
    public final String recipient;
    public final String reference;
    public final String sender;
    public final String status;
    public final String symbol;
    public final long timestamp;
    public final String tokenUri;
    public final int type;
    /** The same values under the names the activity list reads them by. */
    public final String hash;
    public final String fromAddress;
    public final String toAddress;
    public final String value;
    /**
     * The chain kind (see ValueUtils.chainTypeName): taken from the native symbol until whoever
     * lists the record sets it; the display extras after it start empty.
     */
    public int chain;
    public String feeSymbol = "";
    public String tokenId = "";
    public String direction = "";
    public String label = "";
    public String explorerUrl = "";

    public TransactionRecord(int type, long timestamp, String sender, String recipient, long amount, String contractAddress, String status, String fee, String note, String blockHash, String blockNumber, String memo, String reference, String symbol) {
        // Delegates with "" for decimals, token URI and error; the full constructor would turn
        // null into "" anyway.
        this(type, timestamp, sender, recipient, amount, contractAddress, status, fee, note, blockHash, blockNumber, memo, reference, symbol, "", "", "");
    }

    public TransactionRecord(int type, long timestamp, String sender, String recipient, long amount, String contractAddress, String status, String fee, String note, String blockHash, String blockNumber, String memo, String reference, String symbol, String decimals, String tokenUri, String error) {
        this.type = type;
        this.timestamp = timestamp;
        // Every text field is stored non-null, so readers can call string methods without null
        // checks.
        String str = sender == null ? "" : sender;
        this.sender = str;
        String str2 = recipient == null ? "" : recipient;
        this.recipient = str2;
        this.amount = amount;
        String str3 = contractAddress == null ? "" : contractAddress;
        this.contractAddress = str3;
        // A null or blank status becomes "pending".
        if (status == null || status.trim().isEmpty()) {
            status = "pending";
        } else {
            // Lowercasing with Locale.ROOT keeps the matching independent of the device language;
            // under Turkish rules, for example, "FAIL" would lowercase to a dotless ı and miss
            // "fail".
            String lowerCaseStatus = status.toLowerCase(Locale.ROOT);
            // The first match wins in this order: final, confirm or success, fail or error,
            // cancel. For example, "SUCCESS" becomes "confirmed", "Cancelled" becomes "cancelled",
            // and "processing" matches nothing and becomes "pending".
            if (lowerCaseStatus.contains("final")) {
                status = "finalized";
            } else if (lowerCaseStatus.contains("confirm") || lowerCaseStatus.contains("success")) {
                status = "confirmed";
            } else if (lowerCaseStatus.contains("fail") || lowerCaseStatus.contains("error")) {
                status = "failed";
            } else if (lowerCaseStatus.contains("cancel")) {
                status = "cancelled";
            } else {
                status = "pending";
            }
        }
        this.status = status;
        this.fee = fee == null ? "" : fee;
        this.note = note == null ? "" : note;
        this.blockHash = blockHash == null ? "" : blockHash;
        this.blockNumber = blockNumber == null ? "" : blockNumber;
        this.memo = memo == null ? "" : memo;
        this.reference = reference == null ? "" : reference;
        this.symbol = symbol == null ? "" : symbol;
        this.decimals = decimals == null ? "" : decimals;
        this.tokenUri = tokenUri == null ? "" : tokenUri;
        this.error = error == null ? "" : error;
        // The alias fields point at the same stored strings, and value is the decimal text of
        // amount; for example, 1500 gives "1500".
        this.hash = this.reference;
        this.fromAddress = this.sender;
        this.toAddress = this.recipient;
        this.value = String.valueOf(amount);
        // The match ignores case: "btc" gives 4, "SOL" 3 and "TRX" 2, while any other symbol,
        // including the empty string left by a null, gives 1.
        this.chain = "BTC".equalsIgnoreCase(this.symbol) ? 4 : "SOL".equalsIgnoreCase(this.symbol) ? 3
                : "TRX".equalsIgnoreCase(this.symbol) ? 2 : 1;
    }
}
