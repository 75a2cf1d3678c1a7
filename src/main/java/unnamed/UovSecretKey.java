/*
 * Holds a UOV secret key encoding after checking its length against the parameter set, and keeps
 * its own copy of it.
 */
package unnamed;

public final class UovSecretKey extends AbstractKey {
    public final byte[] encoded;

    public UovSecretKey(UovParameters uovParameters, byte[] bArr) {
        super(uovParameters, true);
        int packedLength;
        if (bArr == null) {
            throw new NullPointerException("encoded cannot be null");
        }
        int length = bArr.length;
        int i = uovParameters.variant;
        int i2 = uovParameters.oilCount;
        int i3 = uovParameters.vinegarCount;
        // Variant 2 expects exactly 32 bytes. Other variants expect 32 + packedLength(v)·o +
        // (v(v+1)/2)·packedLength(o) + packedLength(o)·v·o, where v is vinegarCount and o is
        // oilCount.
        if (i == 2) {
            packedLength = 32;
        } else {
            packedLength = uovParameters.packedLength(i3) * i2 + 32 + ((((i3 + 1) * i3) / 2) * uovParameters.packedLength(i2));
            packedLength = uovParameters.packedLength(i2) * i3 * i2 + packedLength;
        }
        if (length != packedLength) {
            throw new IllegalArgumentException("secret key encoding wrong length for ".concat(uovParameters.algorithmName));
        }
        // Cloned so that later writes to the caller's array do not change the stored key.
        this.encoded = org.bouncycastle.util.Arrays.clone(bArr);
        org.bouncycastle.util.Arrays.copyOfRange(bArr, 0, 32);
    }
}
