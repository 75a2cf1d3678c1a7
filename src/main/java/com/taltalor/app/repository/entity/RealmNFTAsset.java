package com.taltalor.app.repository.entity;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The stored metadata of one NFT: the key joins contract, chain and token id; metaData is the
 * asset's JSON, balance how many the wallet holds.
 */
public class RealmNFTAsset extends RealmObject
{
    @PrimaryKey
    private String tokenIdAddr;
    private String metaData;
    private String balance;

    public String getTokenIdAddr() { return tokenIdAddr; }
    public String getMetaData() { return metaData; }
    public void setMetaData(String metaData) { this.metaData = metaData; }
    public String getBalance() { return balance; }
    public void setBalance(String balance) { this.balance = balance; }
}
