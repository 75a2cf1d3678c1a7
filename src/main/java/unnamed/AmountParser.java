package unnamed;

import java.math.BigInteger;

/**
 * Base of the WalletConnect request and session values, and the parser for the amounts that
 * transaction requests carry as text.
 */
public abstract class AmountParser {
    /** Straight-line distance between (x1, y1) and (x2, y2). */
    public static float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }

    /**
     * Reads "0x"-prefixed hex or plain decimal; null, blank or unreadable text gives null, so a
     * field the quote left out stays unset.
     */
    public static BigInteger parseOrNull(String text) {
        if (text == null) {
            return null;
        }
        String value = text.trim();
        if (value.isEmpty()) {
            return null;
        }
        try {
            if (value.startsWith("0x") || value.startsWith("0X")) {
                String digits = value.substring(2);
                return digits.isEmpty() ? BigInteger.ZERO : new BigInteger(digits, 16);
            }
            return new BigInteger(value);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
