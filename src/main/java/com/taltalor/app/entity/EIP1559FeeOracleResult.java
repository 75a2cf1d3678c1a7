package com.taltalor.app.entity;

import java.math.BigInteger;

/**
 * One EIP-1559 fee suggestion in wei: the max fee per gas, the priority fee (tip), and the base
 * fee it was worked out from. A chain without EIP-1559 gets zero fees and its gas price as base.
 */
public class EIP1559FeeOracleResult
{
    public final BigInteger maxFeePerGas;
    public final BigInteger priorityFee;
    public final BigInteger baseFee;

    public EIP1559FeeOracleResult(BigInteger maxFeePerGas, BigInteger priorityFee, BigInteger baseFee)
    {
        this.maxFeePerGas = maxFeePerGas;
        this.priorityFee = priorityFee;
        this.baseFee = baseFee;
    }
}
