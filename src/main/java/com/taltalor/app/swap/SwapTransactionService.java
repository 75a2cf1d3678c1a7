/*
 * Builds the Web3Transaction objects a swap needs. One sends approval calldata from
 * SwapApprovalService to a token contract, and the other is copied from a LI.FI quote's
 * transactionRequest. Numeric fields the builders do not set are left at zero, and withGasLimit
 * can later raise the gas limit on either transaction without changing its other fields. Missing
 * input to either builder raises SwapValidationException.
 */
package com.taltalor.app.swap;

import com.taltalor.app.entity.lifi.Quote;
import com.taltalor.app.web3.entity.Address;
import com.taltalor.app.web3.entity.Web3Transaction;

import java.math.BigInteger;

import javax.inject.Inject;

import unnamed.AmountParser;

public final class SwapTransactionService {

    private final SwapApprovalService approvalService;

    @Inject
    public SwapTransactionService(SwapApprovalService approvalService) {
        this.approvalService = approvalService;
    }

    /**
     * The transaction goes from fromAddress to the token contract itself, with zero value, gas
     * price and gas limit. A later withGasLimit call therefore replaces the zero limit with any
     * positive estimate.
     */
    public Web3Transaction buildApprovalTransaction(SwapApproval approval, String fromAddress) {
        if (approval == null) throw new SwapValidationException("Token approval is missing");
        String payload = approvalService.buildApprovalData(approval.spender, approval.getApprovalAmount());
        return new Web3Transaction(
                new Address(fromAddress),
                new Address(approval.tokenAddress),
                BigInteger.ZERO, BigInteger.ZERO, BigInteger.ZERO, -1, payload);
    }

    public Web3Transaction buildTransaction(Quote quote) {
        if (quote == null || quote.transactionRequest == null)
            throw new SwapValidationException("Swap transaction is missing");
        Quote.TransactionRequest tx = quote.transactionRequest;
        Address from = new Address(tx.from);
        Address to = new Address(tx.to);
        // Missing or unparsable amounts fall back to zero
        BigInteger value = AmountParser.parseOrNull(tx.value);
        BigInteger gasPrice = AmountParser.parseOrNull(tx.gasPrice);
        BigInteger gasLimit = AmountParser.parseOrNull(tx.gasLimit);
        return new Web3Transaction(
                from, to,
                value == null ? BigInteger.ZERO : value,
                gasPrice == null ? BigInteger.ZERO : gasPrice,
                gasLimit == null ? BigInteger.ZERO : gasLimit, -1, tx.data);
    }

    public Web3Transaction withGasLimit(Web3Transaction tx, BigInteger gasLimit) {
        // A null transaction, a null limit or a limit of zero or less returns the input unchanged,
        // so callers can pass an estimate without checking it first.
        if (tx == null || gasLimit == null || gasLimit.signum() <= 0) return tx;
        // The limit is only ever raised. With an existing limit of 21000, a request of 50000 gives
        // a copy with 50000, while a request of 20000 returns the same object.
        if (tx.gasLimit != null && tx.gasLimit.compareTo(gasLimit) >= 0) return tx;
        // Legacy transactions keep gasPrice, and the others keep maxFeePerGas and
        // maxPriorityFeePerGas; every other field is carried over into the new object.
        return tx.isLegacyTransaction()
                ? new Web3Transaction(tx.recipient, tx.contract, tx.sender, tx.value,
                        tx.gasPrice, gasLimit, tx.nonce, tx.payload, tx.leafPosition)
                : new Web3Transaction(tx.recipient, tx.contract, tx.sender, tx.value,
                        tx.maxFeePerGas, tx.maxPriorityFeePerGas, gasLimit, tx.nonce, tx.payload, tx.leafPosition);
    }
}
