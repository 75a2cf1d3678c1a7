/*
 * A key holder whose constructor accepts only a byte array of length 2^height * 14 / 8 and keeps a
 * private copy.
 */
package unnamed;

public final class HashedSecretBytes extends AbstractKey {
    public final byte[] hashBytes;

    public HashedSecretBytes(HashKeyParameters hashKeyParameters, byte[] hashBytes) {
        super(hashKeyParameters, false);
        // Height 4 gives 16 * 14 / 8 = 28 bytes; any other length throws.
        if (hashBytes.length != (1 << hashKeyParameters.height) * 14 / 8) {
            throw new IllegalArgumentException("'H' has invalid length");
        }
        this.hashBytes = org.bouncycastle.util.Arrays.clone(hashBytes);
    }
}
