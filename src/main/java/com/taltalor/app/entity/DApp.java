package com.taltalor.app.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A dapp bookmark: from the remote dapp list (name, url, category, description) or added by the
 * user under "My Dapps". Field names match the stored JSON. Parcelable because screens and
 * fragment results pass it on.
 */
public class DApp implements Parcelable
{
    private String name;
    private String url;
    private String category;
    private String description;
    /** Whether the dapp is in the user's own list. */
    private boolean added;

    public DApp(String name, String url)
    {
        this.name = name;
        this.url = url;
    }

    protected DApp(Parcel in)
    {
        name = in.readString();
        url = in.readString();
        category = in.readString();
        description = in.readString();
        added = in.readInt() == 1;
    }

    public String getName()
    {
        return name;
    }

    public String getUrl()
    {
        return url;
    }

    public String getCategory()
    {
        return category;
    }

    public String getDescription()
    {
        return description;
    }

    public boolean isAdded()
    {
        return added;
    }

    public void setAdded(boolean added)
    {
        this.added = added;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(name);
        dest.writeString(url);
        dest.writeString(category);
        dest.writeString(description);
        dest.writeInt(added ? 1 : 0);
    }

    public static final Creator<DApp> CREATOR = new Creator<DApp>()
    {
        @Override
        public DApp createFromParcel(Parcel in)
        {
            return new DApp(in);
        }

        @Override
        public DApp[] newArray(int size)
        {
            return new DApp[size];
        }
    };
}
