package unnamed;

/**
 * A transaction row of the activity list. Rows sort newest first: the weight is the record's time
 * (milliseconds, kept in amount) counted backwards.
 */
public final class TransactionHeader extends TokenUpdate {
    public TransactionHeader(int viewType, TransactionRecord record) {
        super(viewType, record, -record.amount);
    }
}
