package com.taltalor.app.entity.opensea;

import com.google.gson.annotations.SerializedName;

/**
 * OpenSea's rarity of one asset within its collection; rank 1 is the rarest, 0 means unranked.
 */
public class Rarity
{
    @SerializedName("rank")
    public long rank;

    @SerializedName("score")
    public double score;
}
