package unnamed;

import java.math.BigInteger;

/**
 * Whether a token row is worth listing without being a default or favourite token: the wallet
 * holds some of it.
 */
public final class TokenValueFilter {
    private TokenValueFilter() {
    }

    public static boolean hasValue(ChainOption token) {
        if (token == null) return false;
        if (token.hasPrice && token.price > 0d) return true;
        try {
            return new BigInteger(token.rawBalance.trim()).signum() > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
