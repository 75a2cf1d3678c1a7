package com.taltalor.app.entity.nftassets;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.taltalor.app.entity.opensea.OpenSeaAsset;

import org.json.JSONObject;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

/**
 * One NFT (or one ERC-1155 id) a wallet holds: its metadata (name, description, images, link),
 * how many the wallet has and how many the user picked for a transfer. Metadata is kept as the
 * JSON it came in, so OpenSea's richer description stays available when that is the source.
 */
public class NFTAsset implements Parcelable
{
    private String metadataJson;
    private String name;
    private String description;
    private String image;
    private String thumbnail;
    private String externalLink;
    private BigDecimal balance = BigDecimal.ONE;
    private BigDecimal selectedBalance = BigDecimal.ZERO;
    private boolean selected;
    /** Ids of an ERC-1155 collection this entry stands for; empty for a single asset. */
    private final List<BigInteger> collectionIds = new ArrayList<>();
    private transient OpenSeaAsset openSeaAsset;

    /** An asset known only by its id, before any metadata is fetched. */
    public NFTAsset(BigInteger tokenId)
    {
        this.name = tokenId == null ? "" : "#" + tokenId;
    }

    /**
     * Reads token metadata JSON (name, description, image, external_url) or an OpenSea asset
     * (image_url, image_preview_url, external_link). Unreadable text gives an asset with no
     * metadata.
     */
    public NFTAsset(String metadataJson)
    {
        this.metadataJson = metadataJson;
        if (TextUtils.isEmpty(metadataJson)) return;
        try
        {
            JSONObject json = new JSONObject(metadataJson);
            name = json.optString("name", null);
            description = json.optString("description", null);
            image = first(json, "image", "image_url", "image_original_url");
            thumbnail = first(json, "image_preview_url", "image_thumbnail_url", "image", "image_url");
            externalLink = first(json, "external_url", "external_link");
            if (json.has("asset_contract") || json.has("collection"))
            {
                openSeaAsset = new Gson().fromJson(metadataJson, OpenSeaAsset.class);
            }
        }
        catch (Exception e)
        {
            // Not JSON (or not the expected shape): keep the raw text, show no metadata.
        }
    }

    private static String first(JSONObject json, String... keys)
    {
        for (String key : keys)
        {
            String value = json.optString(key, "");
            if (!TextUtils.isEmpty(value) && !"null".equals(value)) return value;
        }
        return null;
    }

    protected NFTAsset(Parcel in)
    {
        this(in.readString());
        name = in.readString();
        balance = new BigDecimal(in.readString());
        selectedBalance = new BigDecimal(in.readString());
        selected = in.readInt() == 1;
        int count = in.readInt();
        for (int i = 0; i < count; i++) collectionIds.add(new BigInteger(in.readString()));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(metadataJson);
        dest.writeString(name);
        dest.writeString(balance.toPlainString());
        dest.writeString(selectedBalance.toPlainString());
        dest.writeInt(selected ? 1 : 0);
        dest.writeInt(collectionIds.size());
        for (BigInteger id : collectionIds) dest.writeString(id.toString());
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    public static final Creator<NFTAsset> CREATOR = new Creator<NFTAsset>()
    {
        @Override
        public NFTAsset createFromParcel(Parcel in)
        {
            return new NFTAsset(in);
        }

        @Override
        public NFTAsset[] newArray(int size)
        {
            return new NFTAsset[size];
        }
    };

    /** The metadata text the asset was read from, as fetched; null when only the id is known. */
    public String getMetadataJson()
    {
        return metadataJson;
    }

    public String getName()
    {
        return name;
    }

    public String getDescription()
    {
        return description;
    }

    public String getImage()
    {
        return image;
    }

    /** The small image for lists; the full image when there is no preview. */
    public String getThumbnail()
    {
        return TextUtils.isEmpty(thumbnail) ? image : thumbnail;
    }

    public String getExternalLink()
    {
        return externalLink;
    }

    public OpenSeaAsset getOpenSeaAsset()
    {
        return openSeaAsset;
    }

    public BigDecimal getBalance()
    {
        return balance;
    }

    public void setBalance(BigDecimal balance)
    {
        this.balance = balance == null ? BigDecimal.ZERO : balance;
    }

    /** More than one unit, or a whole collection: the user then picks how many to send. */
    public boolean isAssetMultiple()
    {
        return balance.compareTo(BigDecimal.ONE) > 0 || collectionIds.size() > 1;
    }

    public boolean isSelected()
    {
        return selected;
    }

    public void setSelected(boolean selected)
    {
        this.selected = selected;
    }

    public BigDecimal getSelectedBalance()
    {
        return selectedBalance;
    }

    public void setSelectedBalance(BigDecimal selectedBalance)
    {
        this.selectedBalance = selectedBalance == null ? BigDecimal.ZERO : selectedBalance;
    }

    public List<BigInteger> getCollectionIds()
    {
        return collectionIds;
    }
}
