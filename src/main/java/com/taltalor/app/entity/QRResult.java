package com.taltalor.app.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigInteger;

/**
 * What a scanned code turned out to be: its kind (address, payment, transfer, magic link, ...),
 * the address it names, the chain (1 unless the code says otherwise) and, for token transfers,
 * the contract function it calls, and the amount a payment request asks for. Passed to the send
 * screen as an intent extra.
 */
public class QRResult implements Parcelable
{
    public final EIP681Type type;
    public final long chainId;
    private final String address;
    private String function;
    /**
     * The payment's "value" in wei, or a token transfer's "uint256" in the token's smallest unit;
     * zero when the request names none.
     */
    public BigInteger weiValue = BigInteger.ZERO;
    /** A token transfer's "address", whom the tokens go to; its own address is then the token's contract. */
    public String recipient;

    public QRResult(String address, long chainId, EIP681Type type)
    {
        this.address = address;
        this.chainId = chainId;
        this.type = type;
    }

    public String getAddress()
    {
        return address;
    }

    /** The function call of an EIP-681 token transfer, e.g. "transfer(address,uint256)"; else null. */
    public String getFunction()
    {
        return function;
    }

    public void setFunction(String function)
    {
        this.function = function;
    }

    protected QRResult(Parcel in)
    {
        this.address = in.readString();
        this.chainId = in.readLong();
        String typeName = in.readString();
        this.type = typeName == null ? null : EIP681Type.valueOf(typeName);
        this.function = in.readString();
        this.weiValue = new BigInteger(in.readString());
        this.recipient = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(address);
        dest.writeLong(chainId);
        dest.writeString(type == null ? null : type.name());
        dest.writeString(function);
        dest.writeString(weiValue.toString());
        dest.writeString(recipient);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    public static final Creator<QRResult> CREATOR = new Creator<QRResult>()
    {
        @Override
        public QRResult createFromParcel(Parcel in)
        {
            return new QRResult(in);
        }

        @Override
        public QRResult[] newArray(int size)
        {
            return new QRResult[size];
        }
    };
}
