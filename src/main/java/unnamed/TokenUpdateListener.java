package unnamed;

import java.util.List;

/**
 * Hears that a token detector found (or dropped) a token at url: the variant and detector that
 * saw it, its ids, the amount and the token's decimals.
 */
public interface TokenUpdateListener {
    void onTokenUpdated(boolean added, String url, String variant, List tokenIds, Long amount, long tokenDecimals, String detectorType);
}
