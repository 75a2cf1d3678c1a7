package unnamed;

import java.math.BigInteger;
import java.util.Optional;
import java.util.concurrent.Callable;

import org.web3j.protocol.Web3j;
import org.web3j.protocol.core.DefaultBlockParameterName;
import org.web3j.protocol.core.methods.response.TransactionReceipt;

/**
 * One blocking chain query, run when a Deferred subscribes. kind 0 reads the pending nonce of
 * the address; kind 3 reads whether the transaction with that hash succeeded.
 */
public final class Request implements Callable<Object> {
    public final Web3j web3j;
    public final String value;
    public final int kind;

    public Request(Web3j web3j, String value, int kind) {
        this.web3j = web3j;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public Object call() throws Exception {
        switch (this.kind) {
            case 0:
                // Pending, so a transaction waiting in the pool is counted and not replaced.
                return this.web3j.ethGetTransactionCount(this.value, DefaultBlockParameterName.PENDING)
                        .send().getTransactionCount();
            case 3: {
                // No receipt yet counts as not (yet) successful.
                Optional<TransactionReceipt> receipt = this.web3j.ethGetTransactionReceipt(this.value)
                        .send().getTransactionReceipt();
                return receipt.isPresent() && receipt.get().isStatusOK();
            }
            default:
                throw new IllegalStateException("Request kind " + this.kind + " has no query");
        }
    }
}
