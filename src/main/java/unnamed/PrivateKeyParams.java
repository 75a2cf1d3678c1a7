package unnamed;

public final class PrivateKeyParams extends AbstractKey
{
    public final byte[] privateKeyBytes;

    /**
     * Checks that {@code privateKey} has the key length of the given mode and keeps a copy of it.
     */
    public PrivateKeyParams(SmaugMode smaugMode, byte[] privateKey)
    {
        super(smaugMode, true);
        // The length must equal the mode's keyLength exactly; a mismatch throws before anything is
        // stored.
        if (privateKey.length != smaugMode.modeIndex.keyLength)
        {
            throw new IllegalArgumentException("'privateKey' has invalid length");
        }

        this.privateKeyBytes = org.bouncycastle.util.Arrays.clone(privateKey);
    }
}
