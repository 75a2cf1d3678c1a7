package unnamed;

/**
 * Receives taps on the rows of a Bitcoin transaction list.
 */
public interface BitcoinTransactionsHost {
    void onTransactionClicked(TimedResult transaction);
}
