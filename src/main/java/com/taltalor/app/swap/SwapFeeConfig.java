/*
 * Holds the swap platform fee settings, checks them once in the constructor, and derives fraction
 * and percent strings from the basis-point rate. The injectable no-argument constructor supplies
 * the default rate, a fixed integrator code, a fixed recipient address and cross-chain disabled.
 * The four-argument constructor checks the rate range, checks the integrator pattern only when a
 * fee is charged, and checks the recipient format only when one is given. All later getters read
 * the final fields.
 */
package com.taltalor.app.swap;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;

import javax.inject.Inject;

/**
 * Platform-fee configuration for swaps: fee rate, integrator code, fee recipient
 * and whether cross-chain swaps are allowed.
 */
public final class SwapFeeConfig
{
    /** Default platform fee in basis points (30 bps = 0.30%). */
    public static final int DEFAULT_FEE_BPS = 30;

    /** Hard cap on configurable fee; larger values are rejected. */
    public static final int MAX_FEE_BPS = 50;

    public static final String DEFAULT_INTEGRATOR = "";

    private final int feeBps;
    private final String integrator;
    private final String feeRecipient;
    private final boolean allowCrossChain;

    @Inject
    public SwapFeeConfig()
    {
        this(
                DEFAULT_FEE_BPS,
                "example-integrator",
                "0x0000000000000000000000000000000000000001",
                false);
    }

    public SwapFeeConfig(int feeBps, String integrator, String feeRecipient, boolean allowCrossChain)
    {
        if (feeBps < 0 || feeBps > MAX_FEE_BPS)
        {
            throw new IllegalArgumentException("Swap fee must be between 0 and " + MAX_FEE_BPS + " bps");
        }
        if (feeBps > 0)
        {
            // The pattern allows 1 to 23 characters: a letter or digit first, then letters,
            // digits, dots, underscores or hyphens. With feeBps 0 this check is skipped, so a null
            // or any other integrator is accepted.
            if (integrator == null || !integrator.matches("[A-Za-z0-9][A-Za-z0-9._-]{0,22}"))
                throw new IllegalArgumentException("Invalid swap integrator");
        }
        // A null or blank recipient passes. A blank one is stored untrimmed, and a null one
        // becomes "".
        if (feeRecipient != null && !feeRecipient.trim().isEmpty()
                && !feeRecipient.matches("0x[a-fA-F0-9]{40}"))
        {
            throw new IllegalArgumentException("Invalid swap fee recipient");
        }

        this.feeBps = feeBps;
        this.integrator = integrator == null ? "" : integrator;
        this.feeRecipient = feeRecipient == null ? "" : feeRecipient;
        this.allowCrossChain = allowCrossChain;
    }

    public int getFeeBps()
    {
        return feeBps;
    }

    public BigDecimal getFeeFraction()
    {
        // The result is kept at scale 6 and rounded down. For example, 30 bps gives 30 / 10000 =
        // 0.003000.
        return BigDecimal.valueOf(feeBps).divide(BigDecimal.valueOf(10_000L), 6, RoundingMode.DOWN);
    }

    public String getFeeFractionString()
    {
        BigDecimal value = getFeeFraction();
        // A zero is replaced with an unscaled zero so that it prints as "0" and not "0.000000".
        if (value.signum() == 0)
            value = new BigDecimal(BigInteger.ZERO, 0);
        else
            value = value.stripTrailingZeros();
        // toPlainString avoids exponent form. For example, 1 bps becomes 0.0001 after stripping
        // zeros and prints "0.0001", not "1E-4".
        return value.toPlainString();
    }

    public String getFeeLabel()
    {
        return "Platform fee " + getFeePercentDisplay();
    }

    public String getFeePercentDisplay()
    {
        // Basis points divided by 100 give a percent at scale 2, rounded down. For example, 30
        // gives 0.30, which is printed as "0.3%".
        BigDecimal value = BigDecimal.valueOf(feeBps)
                .divide(BigDecimal.valueOf(100L), 2, RoundingMode.DOWN);
        if (value.signum() == 0)
            value = new BigDecimal(BigInteger.ZERO, 0);
        else
            value = value.stripTrailingZeros();
        return value.toPlainString() + "%";
    }

    public String getFeeRecipient()
    {
        return feeRecipient;
    }

    public String getIntegrator()
    {
        return integrator;
    }

    public boolean isCrossChainAllowed()
    {
        return allowCrossChain;
    }

    public boolean isFeeEnabled()
    {
        return feeBps > 0;
    }
}
