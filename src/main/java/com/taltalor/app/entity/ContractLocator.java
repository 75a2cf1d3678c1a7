package com.taltalor.app.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Names a token contract (address and chain) whose TokenScript definition applies or is removed.
 * Parcelable, so a screen can hand the contracts it added back in its result intent.
 */
public class ContractLocator implements Parcelable
{
    public final String address;
    public final long chainId;

    public ContractLocator(String address, long chainId)
    {
        this.address = address;
        this.chainId = chainId;
    }

    protected ContractLocator(Parcel in)
    {
        this.address = in.readString();
        this.chainId = in.readLong();
    }

    public static final Creator<ContractLocator> CREATOR = new Creator<ContractLocator>()
    {
        @Override
        public ContractLocator createFromParcel(Parcel in)
        {
            return new ContractLocator(in);
        }

        @Override
        public ContractLocator[] newArray(int size)
        {
            return new ContractLocator[size];
        }
    };

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(address);
        dest.writeLong(chainId);
    }
}
