/*
 * A key holder that checks the byte length against its parameter set before keeping a private
 * copy.
 */
package unnamed;

public final class SecretKeyBytes extends AbstractKey {
    public final byte[] keyBytes;

    public SecretKeyBytes(KeyParameters keyParameters, byte[] keyBytes) {
        super(keyParameters, true);
        ParameterSet parameterSet = keyParameters.parameterSet;
        int count = parameterSet.count;
        int length = keyBytes.length;
        // Example: count 3 and bitsPerValue 10 give extraBytes (6 / 5) * 2 = 2 and (2 * 10 + 7) /
        // 8 = 3. Only length 3 + 2 + 32 = 37 passes.
        int extraBytes = (count + 3) / 5 * 2;
        if (length != ((count - 1) * parameterSet.bitsPerValue + 7) / 8 + extraBytes + 32) {
            throw new IllegalArgumentException("'key' has invalid length");
        }
        this.keyBytes = org.bouncycastle.util.Arrays.clone(keyBytes);
    }
}
