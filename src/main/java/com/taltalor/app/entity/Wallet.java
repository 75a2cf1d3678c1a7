package com.taltalor.app.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.taltalor.app.entity.tokens.Token;

import unnamed.KeyProtectionLevel;

/**
 * One account of the user: its address and how its key is held, with the display data kept beside
 * it (name, ENS name, balance text). Passed between screens as the "wallet" extra.
 */
public class Wallet implements Parcelable
{
    public final String address;
    public String name;
    public String ENSname;
    public String balance;
    public WalletType type;
    public KeyProtectionLevel authLevel;
    /** Milliseconds since the epoch of the last backup of the key, 0 when never backed up. */
    public long lastBackupTime;
    /** Whether the wallet list has finished refreshing this wallet's balances. */
    public boolean isSynced;
    /** The tokens shown on the wallet's row in the wallet list; not kept across screens. */
    public Token[] tokens;

    public Wallet(String address)
    {
        this.address = address;
        this.name = "";
        this.ENSname = "";
        this.balance = "-";
        this.type = WalletType.NOT_DEFINED;
        this.authLevel = KeyProtectionLevel.NOT_SET;
        this.lastBackupTime = 0;
    }

    /** Same account: addresses compare without regard to case. */
    public boolean sameAddress(String otherAddress)
    {
        return address != null && address.equalsIgnoreCase(otherAddress);
    }

    /** A watched address: the app holds no key for it and cannot sign. */
    public boolean watchOnly()
    {
        return type == WalletType.WATCH;
    }

    public void setWalletType(WalletType walletType)
    {
        this.type = walletType;
    }

    protected Wallet(Parcel in)
    {
        address = in.readString();
        name = in.readString();
        ENSname = in.readString();
        balance = in.readString();
        type = WalletType.values()[in.readInt()];
        authLevel = KeyProtectionLevel.values()[in.readInt()];
        lastBackupTime = in.readLong();
    }

    public static final Creator<Wallet> CREATOR = new Creator<Wallet>()
    {
        @Override
        public Wallet createFromParcel(Parcel in)
        {
            return new Wallet(in);
        }

        @Override
        public Wallet[] newArray(int size)
        {
            return new Wallet[size];
        }
    };

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
        parcel.writeString(address);
        parcel.writeString(name);
        parcel.writeString(ENSname);
        parcel.writeString(balance);
        parcel.writeInt(type == null ? 0 : type.ordinal());
        parcel.writeInt(authLevel == null ? 0 : authLevel.ordinal());
        parcel.writeLong(lastBackupTime);
    }
}
