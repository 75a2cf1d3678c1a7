package unnamed;

/**
 * One RPC endpoint row under an expanded chain header.
 */
public final class ChainTokenRow
{
    public final TokenEntry entry;

    public ChainTokenRow(TokenEntry entry)
    {
        this.entry = entry;
    }
}
