/*
 * Holds one cached price row per token and splits the combined primary key back into its chain id
 * and contract parts when read. None of the shown setters touch the key.
 */
package com.taltalor.app.repository.entity;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The last price read for a token. The key is "chainId-contract" (the chain's currency uses
 * "eth" as contract); prices are in the user's currency, as text.
 */
public class RealmTokenTicker extends RealmObject
{
    @PrimaryKey
    private String contract;
    private String price;
    private String percentChange24h;
    private String currencySymbol;
    private String image;
    private long updatedTime;
    private long createdTime;

    public long getChain()
    {
        int dash = contract == null ? -1 : contract.indexOf('-');
        try
        {
            // Reads the digits before the first dash, so "137-0xab…" gives 137. A null key, a key
            // with no dash, or a non-numeric prefix such as "x-eth" gives 0 rather than throwing.
            return dash < 0 ? 0 : Long.parseLong(contract.substring(0, dash));
        }
        catch (NumberFormatException e)
        {
            return 0;
        }
    }

    public String getContract()
    {
        int dash = contract == null ? -1 : contract.indexOf('-');
        // Returns everything after the first dash, so "1-eth" gives "eth". With no dash the whole
        // key comes back unchanged, and a null key gives null.
        return dash < 0 ? contract : contract.substring(dash + 1);
    }

    public String getPrice() { return price; }
    public void setPrice(String price) { this.price = price; }
    public String getPercentChange24h() { return percentChange24h; }
    public void setPercentChange24h(String percentChange24h) { this.percentChange24h = percentChange24h; }
    public String getCurrencySymbol() { return currencySymbol; }
    public void setCurrencySymbol(String currencySymbol) { this.currencySymbol = currencySymbol; }
    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
    public long getUpdatedTime() { return updatedTime; }
    public void setUpdatedTime(long updatedTime) { this.updatedTime = updatedTime; }
    public long getCreatedTime() { return createdTime; }
    public void setCreatedTime(long createdTime) { this.createdTime = createdTime; }
}
