package unnamed;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Token amounts for display: at most {@link #MAX_DECIMALS} decimals, rounded down so a balance is
 * never shown larger than it is, without trailing zeros or exponent. A positive amount too small
 * to show reads "<0.000001". Text that is not a number is returned as it came.
 */
public final class AmountFormatter {
    public static final int MAX_DECIMALS = 6;
    private static final BigDecimal SMALLEST = BigDecimal.ONE.movePointLeft(MAX_DECIMALS);

    private AmountFormatter() {
    }

    public static String format(String amount) {
        if (amount == null) return "0";
        try {
            return format(new BigDecimal(amount.trim()));
        } catch (NumberFormatException e) {
            return amount;
        }
    }

    public static String format(BigDecimal amount) {
        if (amount.signum() > 0 && amount.compareTo(SMALLEST) < 0) {
            return "<" + SMALLEST.toPlainString();
        }
        BigDecimal shown = amount.setScale(Math.min(Math.max(amount.scale(), 0), MAX_DECIMALS), RoundingMode.DOWN);
        return shown.signum() == 0 ? "0" : shown.stripTrailingZeros().toPlainString();
    }

    /** An amount in the token's smallest unit (such as wei or lamports). */
    public static String format(int decimals, String raw) {
        if (raw == null) return "0";
        try {
            return format(new BigDecimal(raw.trim()).movePointLeft(Math.max(decimals, 0)));
        } catch (NumberFormatException e) {
            return raw;
        }
    }

    public static String formatAmount(String amount) {
        return format(amount);
    }
}
