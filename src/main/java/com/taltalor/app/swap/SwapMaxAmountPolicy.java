package com.taltalor.app.swap;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;

/** Pure arithmetic for the swap Max control. */
public final class SwapMaxAmountPolicy {
    /**
     * Multiplier applied to a live gas-cost estimate.
     */
    private static final BigDecimal GAS_BUFFER = new BigDecimal("1.2");

    /**
     * Maximum number of decimal places for a native-asset Max amount.
     */
    public static final int NATIVE_MAX_DECIMALS = 8;

    private SwapMaxAmountPolicy() {
    }

    /**
     * Usable Max: balance available for a swap once the reserve is held back. Never negative,
     * and a null balance yields zero.
     */
    public static BigDecimal max(BigDecimal balance, BigDecimal reserve) {
        if (balance == null) {
            return BigDecimal.ZERO;
        }
        // Example: a balance of 1.0 with a reserve of 0.0012 gives 0.9988. A reserve above the
        // balance gives zero, not a negative Max.
        BigDecimal usable = balance.subtract(reserve == null ? BigDecimal.ZERO : reserve);
        return usable.signum() > 0 ? usable : BigDecimal.ZERO;
    }

    /**
     * The reserve held back from the balance: the live gas-cost estimate multiplied by the
     * buffer when a positive estimate is available, otherwise the fixed reserve (zero when absent).
     */
    public static BigDecimal resolveReserve(BigDecimal estimatedGasCost, BigDecimal fixedReserve) {
        if (estimatedGasCost != null && estimatedGasCost.signum() > 0) {
            // Example: an estimate of 0.001 becomes a reserve of 0.0012.
            return estimatedGasCost.multiply(GAS_BUFFER);
        }
        return fixedReserve == null ? BigDecimal.ZERO : fixedReserve;
    }

    /**
     * Plain-string form of a Max for the From field: rounded down to the field's precision
     * (clamped to 0..18 decimals), then trailing zeros stripped.
     */
    public static String format(BigDecimal amount, int fieldDecimals) {
        if (amount == null) {
            return "0";
        }
        // Rounding down keeps the shown Max from exceeding the amount. Example: 1.234567891 at 8
        // decimals gives "1.23456789", and 2.50000000 gives "2.5". A negative fieldDecimals is
        // treated as 0.
        int scale = Math.max(0, Math.min(fieldDecimals, 18));
        BigDecimal floored = amount.setScale(scale, RoundingMode.DOWN);
        // Zero is given scale 0 directly rather than relying on stripTrailingZeros.
        BigDecimal canonical = floored.signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0) : floored.stripTrailingZeros();
        // Plain form avoids exponent notation: 100 strips to 1E+2 but prints as "100".
        String plain = canonical.toPlainString();
        return plain.isEmpty() ? "0" : plain;
    }

    /** A Max is usable only when it has a positive value to put in the input. */
    public static boolean isUsable(BigDecimal max) {
        return max != null && max.signum() > 0;
    }
}
