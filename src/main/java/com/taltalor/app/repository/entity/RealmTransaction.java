/*
 * Holds one wallet transaction as Realm stores it and derives two answers from the raw fields:
 * which contract a token transfer went through, and whether the transaction is still waiting for a
 * block. Every value except the nonce, time and chain id is kept as text, so callers parse amounts
 * themselves.
 */
package com.taltalor.app.repository.entity;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A stored EVM transaction of one wallet, keyed by hash. Amounts are wei as decimal text, the
 * time is in seconds; blockNumber is "0" (or "-2") while pending.
 */
public class RealmTransaction extends RealmObject
{
    @PrimaryKey
    private String hash;
    private String blockNumber;
    private long timeStamp;
    private int nonce;
    private String from;
    private String to;
    private String value;
    private String gas;
    private String gasPrice;
    private String gasUsed;
    /**
     * Call data as hex text. Empty, null or "0x" means no contract call was made, which
     * getContractAddress relies on to tell a plain currency transfer from a token transfer.
     */
    private String input;
    private String error;
    private long chainId;
    private String maxFeePerGas;
    private String maxPriorityFee;
    private String contractAddress;

    public String getHash() { return hash; }
    public String getBlockNumber() { return blockNumber; }
    public void setBlockNumber(String blockNumber) { this.blockNumber = blockNumber; }
    public long getTimeStamp() { return timeStamp; }
    public void setTimeStamp(long timeStamp) { this.timeStamp = timeStamp; }
    public int getNonce() { return nonce; }
    public void setNonce(int nonce) { this.nonce = nonce; }
    public String getFrom() { return from; }
    public void setFrom(String from) { this.from = from; }
    public String getTo() { return to; }
    public void setTo(String to) { this.to = to; }
    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }
    public String getGas() { return gas; }
    public void setGas(String gas) { this.gas = gas; }
    public String getGasPrice() { return gasPrice; }
    public void setGasPrice(String gasPrice) { this.gasPrice = gasPrice; }
    public String getGasUsed() { return gasUsed; }
    public void setGasUsed(String gasUsed) { this.gasUsed = gasUsed; }
    public String getInput() { return input; }
    public void setInput(String input) { this.input = input; }
    public String getError() { return error; }
    public void setError(String error) { this.error = error; }
    public long getChainId() { return chainId; }
    public void setChainId(long chainId) { this.chainId = chainId; }
    public String getMaxFeePerGas() { return maxFeePerGas; }
    public void setMaxFeePerGas(String maxFeePerGas) { this.maxFeePerGas = maxFeePerGas; }
    public String getMaxPriorityFee() { return maxPriorityFee; }
    public void setMaxPriorityFee(String maxPriorityFee) { this.maxPriorityFee = maxPriorityFee; }

    /** The contract a token transfer went through; "" for a plain transfer of the chain's currency. */
    public String getContractAddress()
    {
        // An explicitly stored address wins over the inferred one, even when it is the empty
        // string, so setting "" forces the plain-transfer answer.
        if (contractAddress != null) return contractAddress;
        // Otherwise any call data marks the recipient as the contract: input "0x12…" sent to 0xT
        // gives 0xT, while input "0x" or null gives "".
        return input == null || input.isEmpty() || input.equals("0x") ? "" : to;
    }
    public void setContractAddress(String contractAddress) { this.contractAddress = contractAddress; }

    public boolean isPending()
    {
        // A null block number also counts as pending, so a row saved before its block is known
        // shows as pending. Any other value counts as included in a block.
        return blockNumber == null || blockNumber.equals("0") || blockNumber.equals("-2");
    }
}
