package unnamed;

/**
 * Names the Solana fee token account to create before a swap: the mint the fee is paid in and the
 * owner whose swap needs it (named in the error when the account cannot be derived).
 */
public final class SignatureVerifier
{
    public final String ownerAddress;
    public final String mintAddress;

    public SignatureVerifier(String ownerAddress, String mintAddress)
    {
        this.ownerAddress = ownerAddress == null ? "" : ownerAddress;
        this.mintAddress = mintAddress == null ? "" : mintAddress;
    }
}
