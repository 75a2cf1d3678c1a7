package com.taltalor.app.web3.entity;

import java.math.BigInteger;

/**
 * A transaction waiting to be confirmed, signed and sent, from a dapp or from the app's own
 * screens. The call goes to contract (the recipient when no contract is named); value is in wei.
 * A legacy transaction carries gasPrice, an EIP-1559 one maxFeePerGas and maxPriorityFeePerGas.
 * A nonce of -1 means "take the account's next nonce"; leafPosition is the dapp request id the
 * result must be reported under.
 */
public class Web3Transaction
{
    public final Address recipient;
    public final Address contract;
    public final Address sender;
    public final BigInteger value;
    public final BigInteger gasPrice;
    public final BigInteger gasLimit;
    public final BigInteger maxFeePerGas;
    public final BigInteger maxPriorityFeePerGas;
    public final long nonce;
    public final String payload;
    public final long leafPosition;
    public final String description;

    private Web3Transaction(Address recipient, Address contract, Address sender, BigInteger value,
                            BigInteger gasPrice, BigInteger maxFeePerGas, BigInteger maxPriorityFeePerGas,
                            BigInteger gasLimit, long nonce, String payload, long leafPosition, String description)
    {
        this.recipient = recipient;
        this.contract = contract;
        this.sender = sender;
        this.value = value == null ? BigInteger.ZERO : value;
        this.gasPrice = gasPrice;
        this.maxFeePerGas = maxFeePerGas;
        this.maxPriorityFeePerGas = maxPriorityFeePerGas;
        this.gasLimit = gasLimit == null ? BigInteger.ZERO : gasLimit;
        this.nonce = nonce;
        this.payload = payload;
        this.leafPosition = leafPosition;
        this.description = description;
    }

    /** A legacy transaction from sender to the given address (contract and recipient alike). */
    public Web3Transaction(Address sender, Address to, BigInteger value, BigInteger gasPrice, BigInteger gasLimit,
                           long nonce, String payload)
    {
        this(to, to, sender, value, gasPrice, null, null, gasLimit, nonce, payload, 0L, null);
    }

    /** A legacy transaction re-built with a new gas limit or price, keeping its description. */
    public Web3Transaction(Address recipient, Address contract, BigInteger value, BigInteger gasPrice,
                           BigInteger gasLimit, long nonce, String payload, String description)
    {
        this(recipient, contract, null, value, gasPrice, null, null, gasLimit, nonce, payload, 0L, description);
    }

    public Web3Transaction(Address recipient, Address contract, Address sender, BigInteger value,
                           BigInteger gasPrice, BigInteger gasLimit, long nonce, String payload, long leafPosition)
    {
        this(recipient, contract, sender, value, gasPrice, null, null, gasLimit, nonce, payload, leafPosition, null);
    }

    /** An EIP-1559 transaction. */
    public Web3Transaction(Address recipient, Address contract, Address sender, BigInteger value,
                           BigInteger maxFeePerGas, BigInteger maxPriorityFeePerGas, BigInteger gasLimit,
                           long nonce, String payload, long leafPosition)
    {
        this(recipient, contract, sender, value, null, maxFeePerGas, maxPriorityFeePerGas, gasLimit, nonce,
                payload, leafPosition, null);
    }

    /** True unless the transaction names an EIP-1559 fee cap. */
    public boolean isLegacyTransaction()
    {
        return maxFeePerGas == null || maxFeePerGas.signum() <= 0;
    }
}
