package unnamed;

import java.util.Arrays;

public final class ByteArrayKey2 {
    public final byte[] bytes;
    public final int type;

    public ByteArrayKey2(int type, byte[] bytes) {
        this.bytes = org.bouncycastle.util.Arrays.clone(bytes);
        this.type = type;
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof ByteArrayKey2) {
            ByteArrayKey2 otherArrayKey = (ByteArrayKey2) other;
            return otherArrayKey.type == type && Arrays.equals(bytes, otherArrayKey.bytes);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return type ^ org.bouncycastle.util.Arrays.hashCode(bytes);
    }
}
