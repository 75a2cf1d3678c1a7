package com.taltalor.app.entity;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import unnamed.FeeProvider;

/**
 * Works out EIP-1559 fee suggestions, one per speed, from a chain's eth_feeHistory.
 */
public final class SuggestEIP1559Kt
{
    /**
     * The max fee allows the base fee to double before the transaction stops being includable:
     * it can rise by at most 12.5% a block, so doubling takes six full blocks.
     */
    private static final BigInteger BASE_FEE_HEADROOM = BigInteger.valueOf(2);

    private SuggestEIP1559Kt()
    {
    }

    /**
     * Suggestions for the history, with the provider's gas price as the base for a chain that
     * reports no base fee.
     */
    public static Map<TXSpeed, EIP1559FeeOracleResult> suggestEIP1559(FeeProvider provider, Object history)
    {
        return suggestFromHistory((FeeHistory) history, provider.getGasPrice());
    }

    /**
     * SLOW, STANDARD, FAST and RAPID take the median tip of the history's reward percentiles in
     * that order (the last percentile serves the speeds beyond it). Without a base fee the chain
     * has no EIP-1559 and each speed carries only the gas price, as its base fee.
     */
    public static Map<TXSpeed, EIP1559FeeOracleResult> suggestFromHistory(FeeHistory history, BigInteger gasPrice)
    {
        Map<TXSpeed, EIP1559FeeOracleResult> result = new EnumMap<>(TXSpeed.class);
        TXSpeed[] speeds = {TXSpeed.SLOW, TXSpeed.STANDARD, TXSpeed.FAST, TXSpeed.RAPID};
        BigInteger baseFee = history == null ? null : lastBaseFee(history.baseFeePerGas);
        if (baseFee == null)
        {
            BigInteger price = gasPrice == null ? BigInteger.ZERO : gasPrice;
            for (TXSpeed speed : speeds)
            {
                result.put(speed, new EIP1559FeeOracleResult(BigInteger.ZERO, BigInteger.ZERO, price));
            }
            return result;
        }

        for (int i = 0; i < speeds.length; i++)
        {
            BigInteger tip = medianReward(history.reward, i);
            BigInteger maxFee = baseFee.multiply(BASE_FEE_HEADROOM).add(tip);
            result.put(speeds[i], new EIP1559FeeOracleResult(maxFee, tip, baseFee));
        }
        return result;
    }

    /**
     * The last entry is the base fee of the block after the range, the one a new transaction
     * lands in.
     */
    private static BigInteger lastBaseFee(List<String> baseFees)
    {
        if (baseFees == null || baseFees.isEmpty()) return null;
        BigInteger fee = parseQuantity(baseFees.get(baseFees.size() - 1));
        return fee.signum() > 0 ? fee : null;
    }

    private static BigInteger medianReward(List<List<String>> rewards, int column)
    {
        if (rewards == null || rewards.isEmpty()) return BigInteger.ZERO;
        List<BigInteger> values = new ArrayList<>();
        for (List<String> block : rewards)
        {
            if (block == null || block.isEmpty()) continue;
            values.add(parseQuantity(block.get(Math.min(column, block.size() - 1))));
        }
        if (values.isEmpty()) return BigInteger.ZERO;
        Collections.sort(values);
        return values.get(values.size() / 2);
    }

    /**
     * Node quantities are hex ("0x…"); decimal text is read as well.
     */
    private static BigInteger parseQuantity(String value)
    {
        if (value == null || value.isEmpty()) return BigInteger.ZERO;
        try
        {
            if (value.startsWith("0x") || value.startsWith("0X"))
            {
                return value.length() == 2 ? BigInteger.ZERO : new BigInteger(value.substring(2), 16);
            }
            return new BigDecimal(value).toBigInteger();
        }
        catch (NumberFormatException e)
        {
            return BigInteger.ZERO;
        }
    }
}
