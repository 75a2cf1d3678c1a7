package unnamed;

import java.math.BigDecimal;

/**
 * Hears the amount typed into an InputAmount: each edit while the field has focus, and the
 * amount in the token's smallest unit once it is settled (with the gas limit where "all funds"
 * had to leave room for gas).
 */
public interface AmountReadyCallback {
    void amountReady(BigDecimal weiValue);

    void updateAmounts(BigDecimal weiValue, BigDecimal gasLimit);

    /** A settled amount: the gas-aware pair first, then the plain value. */
    default void onAmountReady(BigDecimal weiValue, BigDecimal gasLimit) {
        updateAmounts(weiValue, gasLimit);
        amountReady(weiValue);
    }

    /** The text of the field after a typed edit; most screens only need the settled amount. */
    default void onAmountChanged(String amount) {
    }
}
