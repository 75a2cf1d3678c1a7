package com.taltalor.app.entity;

/**
 * An image URL found for a token contract, waiting to be stored for that contract.
 */
public class ImageEntry
{
    public final long chainId;
    public final String address;
    public final String imageUrl;

    public ImageEntry(long chainId, String address, String imageUrl)
    {
        this.chainId = chainId;
        this.address = address;
        this.imageUrl = imageUrl;
    }
}
