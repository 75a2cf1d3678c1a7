package com.taltalor.app.entity;

import com.google.gson.annotations.SerializedName;

/**
 * A release as listed by the GitHub releases API; only the tag is read, to compare versions.
 */
public class GitHubRelease
{
    @SerializedName("tag_name")
    private String tagName;

    public String getTagName()
    {
        return tagName;
    }
}
