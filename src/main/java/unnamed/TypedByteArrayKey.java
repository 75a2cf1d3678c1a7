/*
 * Key that pairs an int type with a byte array and compares by array content, so equal bytes of
 * the same type find the same entry.
 */
package unnamed;

import java.util.Arrays;

public final class TypedByteArrayKey {
    public final byte[] bytes;
    public final int type;

    public TypedByteArrayKey(int type, byte[] bytes) {
        // The array is cloned so that later changes to the caller's array can't alter this key's
        // equality or hash.
        this.bytes = org.bouncycastle.util.Arrays.clone(bytes);
        this.type = type;
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof TypedByteArrayKey) {
            TypedByteArrayKey otherArrayKey = (TypedByteArrayKey) other;
            return otherArrayKey.type == type && Arrays.equals(bytes, otherArrayKey.bytes);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return type ^ org.bouncycastle.util.Arrays.hashCode(bytes);
    }
}
