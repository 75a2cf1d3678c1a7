/*
 * Immutable name, symbol, decimal count and icon URL of a token; a null icon URL is stored as an
 * empty string.
 */
package unnamed;

public final class TokenMetadata {
    public final String name;
    public final String symbol;
    public final int decimals;
    public final String iconUrl;

    public TokenMetadata(final String name, final String symbol, final int decimals, final String iconUrl) {
        this.name = name;
        this.symbol = symbol;
        this.decimals = decimals;
        this.iconUrl = iconUrl == null ? "" : iconUrl;
    }
}
