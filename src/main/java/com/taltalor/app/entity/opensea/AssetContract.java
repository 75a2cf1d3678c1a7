package com.taltalor.app.entity.opensea;

import com.google.gson.annotations.SerializedName;

/**
 * The contract part of an OpenSea asset: the token standard it follows.
 */
public class AssetContract
{
    /** The standard, e.g. "ERC721" or "ERC1155". */
    @SerializedName("schema_name")
    public String schemaName;

    public String getSchemaName()
    {
        return schemaName;
    }
}
