package unnamed;

import com.taltalor.app.entity.TransactionReturn;
import com.taltalor.app.web3.entity.Web3Transaction;

/**
 * Told how a transaction handed to the transaction service went. The screens name their handlers
 * differently, so each outcome passes down a chain of defaults until it reaches the one a
 * screen overrides: success transactionFinalized → onTransactionFinalised → onTransactionSent →
 * onTransactionResult, failure transactionError → onTransactionFailed → onTransactionError →
 * onTransactionResult.
 */
public interface TransactionCallback {
    /** A dapp asked only for a signature; the signed data is ready. */
    default void onTransactionSigned(Web3Transaction transaction, SignatureFromKey signature) {
    }

    default void transactionFinalized(TransactionReturn result) {
        onTransactionFinalised(result);
    }

    default void onTransactionFinalised(TransactionReturn result) {
        onTransactionSent(result);
    }

    default void onTransactionSent(TransactionReturn result) {
        onTransactionResult(result);
    }

    default void transactionError(TransactionReturn result) {
        onTransactionFailed(result);
    }

    default void onTransactionFailed(TransactionReturn result) {
        onTransactionError(result);
    }

    default void onTransactionError(TransactionReturn result) {
        onTransactionResult(result);
    }

    default void onTransactionResult(TransactionReturn result) {
    }
}
