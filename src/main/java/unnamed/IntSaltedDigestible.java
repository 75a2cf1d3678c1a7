/*
 * Adds an int salt to a DigestKey, so one key yields a different digest and a distinct map key for
 * each salt.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public final class IntSaltedDigestible implements DigestKey {
    public final DigestKey inner;
    public final int salt;

    public IntSaltedDigestible(int i, DigestKey digestKey) {
        this.salt = i;
        this.inner = digestKey;
    }

    @Override
    public final void updateDigest(MessageDigest messageDigest) {
        this.inner.updateDigest(messageDigest);
        // The salt bytes follow the inner key in ByteBuffer's default big-endian order, so salt 1
        // appends 00 00 00 01.
        messageDigest.update(ByteBuffer.allocate(4).putInt(this.salt).array());
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof IntSaltedDigestible) {
            IntSaltedDigestible intSaltedDigestible = (IntSaltedDigestible) obj;
            // Two instances are equal only when both the salt and the inner key match.
            return this.salt == intSaltedDigestible.salt && this.inner.equals(intSaltedDigestible.inner);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return HashCodes.combine(this.salt, this.inner);
    }
}
