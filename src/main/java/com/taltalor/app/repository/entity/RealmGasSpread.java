package com.taltalor.app.repository.entity;

import com.taltalor.app.entity.TXSpeed;

import java.math.BigInteger;
import java.util.EnumMap;
import java.util.Map;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The last legacy gas price spread read for a chain, in wei as decimal text. A locked spread is
 * one fixed price (chains whose validators take a single price).
 */
public class RealmGasSpread extends RealmObject
{
    @PrimaryKey
    private long chainId;
    private String rapid;
    private String fast;
    private String standard;
    private String slow;
    private long timeStamp;
    private boolean locked;

    public long getChainId() { return chainId; }
    public long getTimeStamp() { return timeStamp; }
    public void setTimeStamp(long timeStamp) { this.timeStamp = timeStamp; }
    public boolean isLocked() { return locked; }
    public void setLocked(boolean locked) { this.locked = locked; }

    public void setGasFees(Map<TXSpeed, BigInteger> fees)
    {
        rapid = text(fees.get(TXSpeed.RAPID));
        fast = text(fees.get(TXSpeed.FAST));
        standard = text(fees.get(TXSpeed.STANDARD));
        slow = text(fees.get(TXSpeed.SLOW));
    }

    /** The stored prices by speed; speeds never stored are left out. */
    public Map<TXSpeed, BigInteger> getGasFees()
    {
        Map<TXSpeed, BigInteger> fees = new EnumMap<>(TXSpeed.class);
        put(fees, TXSpeed.RAPID, rapid);
        put(fees, TXSpeed.FAST, fast);
        put(fees, TXSpeed.STANDARD, standard);
        put(fees, TXSpeed.SLOW, slow);
        return fees;
    }

    /** The standard price, or zero when none is stored. */
    public BigInteger getGasPrice()
    {
        BigInteger price = parse(standard);
        return price == null ? BigInteger.ZERO : price;
    }

    private static void put(Map<TXSpeed, BigInteger> fees, TXSpeed speed, String value)
    {
        BigInteger parsed = parse(value);
        if (parsed != null) fees.put(speed, parsed);
    }

    private static BigInteger parse(String value)
    {
        try
        {
            return value == null || value.isEmpty() ? null : new BigInteger(value);
        }
        catch (NumberFormatException e)
        {
            return null;
        }
    }

    private static String text(BigInteger value)
    {
        return value == null ? null : value.toString();
    }
}
