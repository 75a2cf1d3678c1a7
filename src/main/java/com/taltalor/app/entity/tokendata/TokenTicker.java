package com.taltalor.app.entity.tokendata;

/**
 * A token's price in the user's currency as last read: price and 24-hour change as text, the
 * currency symbol, an optional image, and when it was read (milliseconds).
 */
public class TokenTicker
{
    public final String price;
    public final String percentChange24h;
    public final String priceSymbol;
    public final String image;
    public final long updateTime;

    public TokenTicker(String price, String percentChange24h, String priceSymbol, String image, long updateTime)
    {
        this.price = price;
        this.percentChange24h = percentChange24h;
        this.priceSymbol = priceSymbol;
        this.image = image;
        this.updateTime = updateTime;
    }

    public long getTickerAgeMillis()
    {
        return System.currentTimeMillis() - updateTime;
    }
}
