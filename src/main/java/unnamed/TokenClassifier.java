package unnamed;

/**
 * Sorts the multi-chain token rows into the wallet's tabs: tokenised stocks, and the default
 * tokens every wallet shows (each chain's coin and its dollar stablecoins) whatever their balance.
 */
public final class TokenClassifier {
    private static final String TRON_USDT = "TR7NHqjeKQxGTCi8q8ZY4pL8otSzgjLj6t";
    private static final String SOLANA_USDT = "Es9vMFrzaCERmJfrF4H2FYD4KCoNkY11McCe8BenwNYB";
    private static final String SOLANA_USDC = "EPjFWdd5AufqSSqeM2qN1xzybapC8G4wEGGkZwyTDt1v";

    private TokenClassifier() {
    }

    /** A Solana token the registry lists as a stock. */
    public static boolean isStock(ChainOption token) {
        if (token == null || token.chain != NetworkType.SOLANA) return false;
        SolanaTokenInfo listed = TokenRegistry.getTokenByAddress(token.mint);
        return listed != null && listed.stock;
    }

    public static boolean isDefault(ChainOption token) {
        if (token == null) return false;
        if (token.address.isEmpty()) return true;
        if (token.chain == NetworkType.TRON) return TRON_USDT.equals(token.contract);
        if (token.chain == NetworkType.SOLANA) return SOLANA_USDT.equals(token.mint) || SOLANA_USDC.equals(token.mint);
        return false;
    }
}
