package com.taltalor.app.entity;

import com.evmusdt.wallet.R;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;

/**
 * One EVM transaction as the wallet keeps it. Amounts are wei in decimal text, the time is in
 * seconds. blockNumber is "0" while pending and "-1" when the node rejected the transaction;
 * error is "1" for a transaction that was mined but failed.
 */
public class Transaction
{
    public String hash;
    public String blockNumber;
    public long timeStamp;
    public int nonce;
    public String from;
    public String to;
    public String value;
    public String gas;
    public String gasPrice;
    public String gasUsed;
    public String input;
    public String error;
    public long chainId;
    public String maxFeePerGas;
    public String maxPriorityFee;

    /** A transaction the node knows but has not mined yet. */
    public Transaction()
    {
        this.hash = "";
        this.blockNumber = "0";
        this.timeStamp = System.currentTimeMillis() / 1000;
        this.value = "0";
        this.input = "0x";
        this.error = "";
    }

    /**
     * From a node's transaction record; success false (a failed receipt) sets error to "1". The
     * timestamp is the block's, in seconds; 0 while unknown.
     */
    public Transaction(org.web3j.protocol.core.methods.response.Transaction tx, long chainId, Boolean success,
                       long timeStamp)
    {
        this.hash = tx.getHash();
        this.blockNumber = tx.getBlockNumberRaw() == null ? "0" : tx.getBlockNumber().toString();
        this.timeStamp = timeStamp;
        this.nonce = tx.getNonceRaw() == null ? 0 : tx.getNonce().intValue();
        this.from = tx.getFrom();
        this.to = tx.getTo();
        this.value = tx.getValueRaw() == null ? "0" : tx.getValue().toString();
        this.gas = tx.getGasRaw() == null ? "0" : tx.getGas().toString();
        this.gasPrice = tx.getGasPriceRaw() == null ? "0" : tx.getGasPrice().toString();
        this.gasUsed = this.gas;
        this.input = tx.getInput();
        this.error = (success != null && !success) ? "1" : "";
        this.chainId = chainId;
        this.maxFeePerGas = tx.getMaxFeePerGasRaw() == null ? "" : tx.getMaxFeePerGas().toString();
        this.maxPriorityFee = tx.getMaxPriorityFeePerGasRaw() == null ? "" : tx.getMaxPriorityFeePerGas().toString();
    }

    public boolean isPending()
    {
        return blockNumber == null || blockNumber.equals("0") || blockNumber.equals("-2");
    }

    /** A plain transfer of the chain's currency, with no contract call. */
    private boolean isValueTransfer()
    {
        return input == null || input.equals("0x") || input.isEmpty();
    }

    /** The contract whose token moved: the called contract, or "" for a plain currency transfer. */
    public String getOperationTokenAddress()
    {
        return isValueTransfer() || to == null ? "" : to;
    }

    /**
     * The amount line of a list row: "-0.5 ETH" sent, "+0.5 ETH" received, "" when nothing of
     * the chain's currency moved.
     */
    public String getSupplementalInfo(String walletAddress, String networkSymbol)
    {
        BigInteger wei;
        try
        {
            wei = new BigInteger(value == null ? "0" : value);
        }
        catch (NumberFormatException e)
        {
            return "";
        }
        if (wei.signum() == 0) return "";
        String amount = new BigDecimal(wei).movePointLeft(18).setScale(4, RoundingMode.DOWN)
                .stripTrailingZeros().toPlainString();
        boolean outgoing = walletAddress != null && walletAddress.equalsIgnoreCase(from);
        return (outgoing ? "-" : "+") + amount + " " + networkSymbol;
    }

    public int getSupplementalColour(String supplementalText)
    {
        if (supplementalText == null || supplementalText.isEmpty()) return R.color.text_secondary;
        return supplementalText.startsWith("-") ? R.color.negative : R.color.positive;
    }
}
