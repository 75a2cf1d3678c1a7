/*
 * A key whose 'p' bytes must be exactly the parameter set's encodedLength. A wrong length throws
 * IllegalArgumentException, and a valid array is cloned, so later changes by the caller do not
 * reach the key.
 */
package unnamed;

public final class FixedLengthKey extends AbstractKey
{
    /** Original 'p' parameter bytes */
    public final byte[] p;

    public FixedLengthKey(KeyParameters ntruParams, byte[] bytes)
    {
        super(ntruParams, false);

        if (bytes.length != ntruParams.encodedLength)
        {
            throw new IllegalArgumentException("'p' has invalid length");
        }

        p = org.bouncycastle.util.Arrays.clone(bytes);
    }
}
