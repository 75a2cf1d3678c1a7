/*
 * Exposes the response's result as an Optional receipt, which is empty when the result is null.
 */
package unnamed;

import org.web3j.protocol.core.methods.response.TransactionReceipt;

import java.util.Optional;

public class TransactionReceiptResponse extends Web3Response {
    public Optional<TransactionReceipt> getTransactionReceipt() {
        return Optional.ofNullable((TransactionReceipt) getResult());
    }
}
