package unnamed;

import android.content.Context;

import java.util.List;

/**
 * Adds to a chain's token list the custom tokens the user added for that chain, so they show even
 * while the balance source does not report them (with a zero balance).
 */
public final class ChainTokenEntries {
    private ChainTokenEntries() {
    }

    /** Appends the custom tokens of {@code chain} that {@code tokens} does not hold yet. */
    public static void addChainEntries(Context context, String walletAddress, NetworkType chain, List<ChainOption> tokens) {
        for (CustomToken custom : ErrorMessageFormatter.getCustomTokens(context, walletAddress, chain)) {
            boolean listed = false;
            for (ChainOption token : tokens) {
                if (token.chain == chain && token.address.equalsIgnoreCase(custom.address)) {
                    listed = true;
                    break;
                }
            }
            if (!listed) {
                tokens.add(new ChainOption(chain, custom.address, custom.symbol, custom.name, custom.decimals, "0", "0",
                        custom.logoUrl, false, ""));
            }
        }
    }
}
