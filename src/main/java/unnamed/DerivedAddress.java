package unnamed;

/**
 * A BIP-84 address derived from an account key: its witness program (version byte, push length
 * and 20-byte key hash), the bech32 address, the compressed public key and the derivation path.
 */
public final class DerivedAddress
{
    public final byte[] witnessProgram;
    public final String address;
    public final byte[] publicKey;
    public final String path;

    public DerivedAddress(byte[] witnessProgram, String address, byte[] publicKey, String path)
    {
        this.witnessProgram = witnessProgram;
        this.address = address;
        this.publicKey = publicKey;
        this.path = path;
    }
}
