package unnamed;

/**
 * Shows a Bitcoin send that hasn't confirmed yet as a record of the activity list, timed now so
 * it sits at the top.
 */
public final class PendingRecordMapper {
    private PendingRecordMapper() {
    }

    public static TransactionRecord toRecord(PendingBitcoinSend send) {
        TransactionRecord record = new TransactionRecord(0, System.currentTimeMillis() / 1000L, "", send.recipient,
                send.amountSats, "", "pending", String.valueOf(send.feeSats), "", "", "", "", send.txid, "BTC", "8",
                "", "");
        record.direction = "out";
        record.feeSymbol = "BTC";
        return record;
    }

    /** The same record, marked with the account label it was sent from. */
    public static TransactionRecord withLabel(TransactionRecord record, String label) {
        record.label = label;
        return record;
    }
}
