package com.taltalor.app.repository.entity;

import io.realm.RealmObject;

/**
 * One token movement inside a transaction (a transaction may move several). hash is the
 * database key "chainId-txHash", so all transfers of a transaction share it.
 */
public class RealmTransfer extends RealmObject
{
    private String hash;
    private String tokenAddress;
    private String eventName;
    private String transferDetail;

    /** "1-0xabc…" for transaction 0xabc… on chain 1. */
    public static String databaseKey(long chainId, String hash)
    {
        return chainId + "-" + hash;
    }

    public String getHash()
    {
        int dash = hash == null ? -1 : hash.indexOf('-');
        return dash < 0 ? hash : hash.substring(dash + 1);
    }

    public void setHashKey(long chainId, String hash) { this.hash = databaseKey(chainId, hash); }
    public String getTokenAddress() { return tokenAddress; }
    public void setTokenAddress(String tokenAddress) { this.tokenAddress = tokenAddress; }
    public String getEventName() { return eventName; }
    public void setEventName(String eventName) { this.eventName = eventName; }
    public String getTransferDetail() { return transferDetail; }
    public void setTransferDetail(String transferDetail) { this.transferDetail = transferDetail; }
}
