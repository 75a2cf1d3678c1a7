package unnamed;

/**
 * Two values handed on together; for a derived Solana key, first is the address (base58) and
 * second the private key bytes.
 */
public final class SolanaKeyPair
{
    public final Object first;
    public final Object second;

    public SolanaKeyPair(Object first, Object second)
    {
        this.first = first;
        this.second = second;
    }
}
