/*
 * A plain stored token record with one getter and setter per field. The only derived value is
 * getTokenAddress, which takes the contract part out of the primary key. No setter exists for the
 * key, so it is fixed once the row is created.
 */
package com.taltalor.app.repository.entity;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A token stored for one wallet. The key (address) is "contract-chainId" in lower case, e.g.
 * "0xabc…-1"; the chain's own currency uses the wallet address as contract.
 */
public class RealmToken extends RealmObject
{
    /**
     * Kept in lower case; lookups must lower-case the contract before adding "-chainId" or they
     * will miss the row.
     */
    @PrimaryKey
    private String address;
    private String name;
    private String symbol;
    private int decimals;
    private long chainId;
    private int interfaceSpec;
    /**
     * Held as text, so balances beyond the long range fit.
     */
    private String balance;
    private boolean enabled;
    private boolean visibilityChanged;
    private long addedTime;
    private long updateTime;
    private long lastBlock;
    private long lastTxTime;
    private long earliestTransactionBlock;
    private String auxData;

    public String getTokenAddress()
    {
        // The last dash is used, so only the trailing chain id is dropped: "0xabc-1" gives
        // "0xabc". A key with no dash is returned whole, and a null key gives null rather than
        // throwing.
        int dash = address == null ? -1 : address.lastIndexOf('-');
        return dash < 0 ? address : address.substring(0, dash);
    }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getSymbol() { return symbol; }
    public void setSymbol(String symbol) { this.symbol = symbol; }
    public int getDecimals() { return decimals; }
    public void setDecimals(int decimals) { this.decimals = decimals; }
    public long getChainId() { return chainId; }
    public void setChainId(long chainId) { this.chainId = chainId; }
    public int getInterfaceSpec() { return interfaceSpec; }
    public void setInterfaceSpec(int interfaceSpec) { this.interfaceSpec = interfaceSpec; }
    public String getBalance() { return balance; }
    public void setBalance(String balance) { this.balance = balance; }
    public boolean isEnabled() { return enabled; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public boolean isVisibilityChanged() { return visibilityChanged; }
    public void setVisibilityChanged(boolean visibilityChanged) { this.visibilityChanged = visibilityChanged; }
    public long getAddedTime() { return addedTime; }
    public void setAddedTime(long addedTime) { this.addedTime = addedTime; }
    public long getUpdateTime() { return updateTime; }
    public void setUpdateTime(long updateTime) { this.updateTime = updateTime; }
    public long getLastBlock() { return lastBlock; }
    public void setLastBlock(long lastBlock) { this.lastBlock = lastBlock; }
    public long getLastTxTime() { return lastTxTime; }
    public void setLastTxTime(long lastTxTime) { this.lastTxTime = lastTxTime; }
    public long getEarliestTransactionBlock() { return earliestTransactionBlock; }
    public void setEarliestTransactionBlock(long block) { this.earliestTransactionBlock = block; }
    public String getAuxData() { return auxData; }
    public void setAuxData(String auxData) { this.auxData = auxData; }
}
