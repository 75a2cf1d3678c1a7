package com.taltalor.app.entity.lifi;

/**
 * One swap route offer: what is swapped (action), what it is expected to yield and cost
 * (estimate), who provides it, and the transaction to sign. Saved with orders as JSON, so the
 * field names are part of the stored format.
 */
public class Quote
{
    public String id;
    public String type;
    public String tool;
    public SwapProvider swapProvider;
    public Action action;
    public Estimate estimate;
    public TransactionRequest transactionRequest;

    /** The EVM transaction that executes the route; amounts and gas are decimal or hex strings. */
    public static class TransactionRequest
    {
        public String from;
        public String to;
        public long chainId;
        public String data;
        public String value;
        public String gasLimit;
        public String gasPrice;
    }
}
