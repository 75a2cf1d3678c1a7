package com.taltalor.app.entity;

import android.content.Context;

import java.math.BigInteger;
import java.util.EnumMap;
import java.util.Map;

import unnamed.GasSpeedOption;

/**
 * The fees a chain asks at each speed, as last read, plus the user's own (CUSTOM) choice, which
 * survives a refresh of the other speeds. Legacy chains have one gas price per speed; EIP-1559
 * chains a max fee and a priority fee.
 */
public class GasPriceSpread
{
    /** Typical time to be mined at each speed, in seconds, shown beside the choice. */
    private static final Map<TXSpeed, Long> TYPICAL_SECONDS = new EnumMap<>(TXSpeed.class);
    static
    {
        TYPICAL_SECONDS.put(TXSpeed.RAPID, 15L);
        TYPICAL_SECONDS.put(TXSpeed.FAST, 30L);
        TYPICAL_SECONDS.put(TXSpeed.STANDARD, 60L);
        TYPICAL_SECONDS.put(TXSpeed.SLOW, 300L);
    }

    private final Map<TXSpeed, GasSpeedOption> fees = new EnumMap<>(TXSpeed.class);
    /** When the fees were read, milliseconds. */
    public final long timeStamp;
    /** The chain takes one fixed price: the speeds do not differ. */
    public final boolean locked;

    /** From an EIP-1559 fee estimate; the custom choice is kept from the previous spread. */
    public GasPriceSpread(Context context, GasPriceSpread previous, Map<TXSpeed, EIP1559FeeOracleResult> result)
    {
        this.timeStamp = System.currentTimeMillis();
        this.locked = false;
        for (Map.Entry<TXSpeed, EIP1559FeeOracleResult> entry : result.entrySet())
        {
            if (entry.getKey() != TXSpeed.CUSTOM) add(entry.getKey(), entry.getValue());
        }
        keepCustom(previous);
    }

    /** From stored legacy gas prices per speed; the custom choice is kept from the previous spread. */
    public GasPriceSpread(Context context, GasPriceSpread previous, long timeStamp, Map<TXSpeed, BigInteger> gasFees,
                          boolean locked)
    {
        this.timeStamp = timeStamp;
        this.locked = locked;
        for (Map.Entry<TXSpeed, BigInteger> entry : gasFees.entrySet())
        {
            if (entry.getKey() != TXSpeed.CUSTOM) add(entry.getKey(), legacy(entry.getValue()));
        }
        keepCustom(previous);
    }

    /** One gas price read from the node, used for the standard speed and as the custom start. */
    public GasPriceSpread(BigInteger gasPrice, boolean locked)
    {
        this.timeStamp = System.currentTimeMillis();
        this.locked = locked;
        add(TXSpeed.STANDARD, legacy(gasPrice));
        keepCustom(null);
    }

    private static EIP1559FeeOracleResult legacy(BigInteger gasPrice)
    {
        return new EIP1559FeeOracleResult(gasPrice, BigInteger.ZERO, BigInteger.ZERO);
    }

    private void add(TXSpeed speed, EIP1559FeeOracleResult price)
    {
        Long seconds = TYPICAL_SECONDS.get(speed);
        fees.put(speed, new GasSpeedOption(speed, price, seconds == null ? 0 : seconds));
    }

    private void keepCustom(GasPriceSpread previous)
    {
        GasSpeedOption custom = previous == null ? null : previous.fees.get(TXSpeed.CUSTOM);
        if (custom == null)
        {
            GasSpeedOption standard = fees.get(TXSpeed.STANDARD);
            if (standard == null) standard = getQuickestGasSpeed();
            if (standard == null) return;
            custom = new GasSpeedOption(TXSpeed.CUSTOM, standard.gasPrice, standard.seconds);
        }
        fees.put(TXSpeed.CUSTOM, custom);
    }

    /** The fastest speed the chain offers (custom aside). */
    public GasSpeedOption getQuickestGasSpeed()
    {
        for (TXSpeed speed : new TXSpeed[] { TXSpeed.RAPID, TXSpeed.FAST, TXSpeed.STANDARD, TXSpeed.SLOW })
        {
            GasSpeedOption option = fees.get(speed);
            if (option != null) return option;
        }
        return fees.get(TXSpeed.CUSTOM);
    }

    public GasSpeedOption getSelectedGasFee(TXSpeed speed)
    {
        return fees.get(speed);
    }

    /** The user's own fees, with the time they are expected to take (seconds). */
    public void setCustom(BigInteger maxFeePerGas, BigInteger priorityFee, long seconds)
    {
        GasSpeedOption quickest = getQuickestGasSpeed();
        BigInteger baseFee = quickest == null ? BigInteger.ZERO : quickest.gasPrice.baseFee;
        fees.put(TXSpeed.CUSTOM, new GasSpeedOption(TXSpeed.CUSTOM,
                new EIP1559FeeOracleResult(maxFeePerGas, priorityFee, baseFee), seconds));
    }

    /** The legacy price per speed, as stored (RealmGasSpread.setGasFees). */
    public Map<TXSpeed, BigInteger> getGasFees()
    {
        Map<TXSpeed, BigInteger> prices = new EnumMap<>(TXSpeed.class);
        for (Map.Entry<TXSpeed, GasSpeedOption> entry : fees.entrySet())
        {
            prices.put(entry.getKey(), entry.getValue().gasPrice.maxFeePerGas);
        }
        return prices;
    }
}
