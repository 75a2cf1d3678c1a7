package com.taltalor.app.entity;

import com.taltalor.app.web3.entity.Web3Transaction;

/**
 * The outcome of signing or sending a transaction, handed back to whoever asked: the hash (or
 * signed data) on success, the failure otherwise, and always the transaction it is about.
 */
public class TransactionReturn
{
    public final String hash;
    public final Web3Transaction tx;
    public final Throwable throwable;

    public TransactionReturn(String hash, Web3Transaction tx)
    {
        this.hash = hash;
        this.tx = tx;
        this.throwable = null;
    }

    public TransactionReturn(Throwable throwable, Web3Transaction tx)
    {
        this.hash = null;
        this.tx = tx;
        this.throwable = throwable;
    }

    /** What the confirmation screen shows: the hash, or the failure's message. */
    public String getDisplayData()
    {
        if (hash != null) return hash;
        return throwable == null ? "" : String.valueOf(throwable.getMessage());
    }
}
