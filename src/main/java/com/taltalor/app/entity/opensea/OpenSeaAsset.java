/*
 * Holds OpenSea's description of one asset and turns its price data into short display text. Gson
 * fills each field from the JSON key in its SerializedName, so the Java names may change but those
 * keys may not. The nested classes mirror the nested objects of the reply. The three price getters
 * share format(), and each returns "" rather than failing when its data is missing.
 */
package com.taltalor.app.entity.opensea;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.util.List;

/**
 * One asset as the OpenSea asset API describes it; read with Gson, so every part may be absent.
 */
public class OpenSeaAsset
{
    @SerializedName("name")
    public String name;

    @SerializedName("description")
    public String description;

    @SerializedName("image_url")
    public String imageUrl;

    @SerializedName("image_preview_url")
    public String imagePreviewUrl;

    @SerializedName("animation_url")
    public String animationUrl;

    @SerializedName("external_link")
    public String externalLink;

    @SerializedName("asset_contract")
    public AssetContract assetContract;

    @SerializedName("collection")
    public Collection collection;

    @SerializedName("owner")
    public Owner owner;

    @SerializedName("creator")
    public Creator creator;

    @SerializedName("traits")
    public List<Trait> traits;

    @SerializedName("last_sale")
    public LastSale lastSale;

    @SerializedName("rarity_data")
    public Rarity rarity;

    /** The last sale as "0.25 ETH", or "" when the asset was never sold. */
    public String getLastSale()
    {
        // total_price is an integer count of the payment token's smallest units, and the token's
        // decimals say where its point goes; without both parts the price cannot be placed.
        if (lastSale == null || lastSale.totalPrice == null || lastSale.paymentToken == null) return "";
        try
        {
            // The BigDecimal(unscaled, scale) constructor shifts the point: total_price
            // "250000000000000000" with decimals 18 gives 0.25, shown as "0.25 ETH" when the
            // symbol is ETH.
            BigDecimal price = new BigDecimal(new BigInteger(lastSale.totalPrice), lastSale.paymentToken.decimals);
            return format(price) + " " + lastSale.paymentToken.symbol;
        }
        catch (NumberFormatException e)
        {
            // A total_price that is not a whole number in digits, such as one with a decimal
            // point, lands here.
            return "";
        }
    }

    /** The collection's average price in ETH, or "" when OpenSea gives none. */
    public String getAveragePrice()
    {
        // Stats fields are primitives, so a missing average_price reads as 0 and, like a zero or
        // negative one, gives "". The unit is always written as ETH, not read from the reply.
        if (collection == null || collection.stats == null || collection.stats.averagePrice <= 0) return "";
        return format(BigDecimal.valueOf(collection.stats.averagePrice)) + " ETH";
    }

    /**
     * The collection's floor price in ETH, worked out like getAveragePrice(), or "" when OpenSea
     * gives none.
     */
    public String getFloorPrice()
    {
        if (collection == null || collection.stats == null || collection.stats.floorPrice <= 0) return "";
        return format(BigDecimal.valueOf(collection.stats.floorPrice)) + " ETH";
    }

    private static String format(BigDecimal value)
    {
        // Rounds half up to four places, then drops trailing zeros and avoids exponent form:
        // 1.23456 gives "1.2346" and 2.5000 gives "2.5".
        return value.setScale(4, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    public static class Collection
    {
        @SerializedName("name")
        public String name;

        @SerializedName("slug")
        public String slug;

        @SerializedName("stats")
        public Stats stats;

        public static class Stats
        {
            /**
             * Gson leaves primitive fields at their default, so each count reads 0 when its key is
             * absent.
             */
            @SerializedName("total_supply")
            public long totalSupply;

            @SerializedName("num_owners")
            public long numOwners;

            @SerializedName("count")
            public long count;

            @SerializedName("average_price")
            public double averagePrice;

            @SerializedName("floor_price")
            public double floorPrice;
        }
    }

    public static class Owner
    {
        @SerializedName("user")
        public User user;

        @SerializedName("address")
        public String address;

        public static class User
        {
            @SerializedName("username")
            public String username;
        }
    }

    public static class Creator
    {
        @SerializedName("user")
        public User user;

        @SerializedName("address")
        public String address;

        public static class User
        {
            @SerializedName("username")
            public String username;
        }
    }

    public static class Trait
    {
        @SerializedName("trait_type")
        public String traitType;

        @SerializedName("value")
        public String value;

        @SerializedName("trait_count")
        public long traitCount;
    }

    public static class LastSale
    {
        @SerializedName("total_price")
        public String totalPrice;

        @SerializedName("payment_token")
        public PaymentToken paymentToken;

        public static class PaymentToken
        {
            @SerializedName("symbol")
            public String symbol;

            @SerializedName("decimals")
            public int decimals;
        }
    }
}
