package unnamed;

/**
 * A TRON or Solana token the user added by contract / mint address, kept per wallet until removed.
 */
public final class CustomToken
{
    public final NetworkType chain;
    public final String address;
    public final String symbol;
    public final String name;
    public final int decimals;
    public final String logoUrl;

    public CustomToken(NetworkType chain, String address, String symbol, String name, int decimals, String logoUrl)
    {
        this.chain = chain;
        this.address = address == null ? "" : address;
        this.symbol = symbol == null ? "" : symbol;
        this.name = name == null ? "" : name;
        this.decimals = decimals;
        this.logoUrl = logoUrl == null ? "" : logoUrl;
    }
}
