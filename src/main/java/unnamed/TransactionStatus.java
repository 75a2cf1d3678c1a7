package unnamed;

/**
 * State of a transaction as the lists mark it on the token icon's corner.
 */
public enum TransactionStatus {
    SENT,
    RECEIVED,
    SELF,
    PENDING,
    FAILED,
    REJECTED
}
