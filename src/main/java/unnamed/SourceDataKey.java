package unnamed;

import java.security.MessageDigest;

/**
 * Names source data in the disk cache: the source key together with the request's signature, so
 * data cached under an older signature is not read back.
 */
public final class SourceDataKey implements DigestKey {
    public final DigestKey sourceKey;
    public final DigestKey signature;

    public SourceDataKey(DigestKey sourceKey, DigestKey signature) {
        this.sourceKey = sourceKey;
        this.signature = signature;
    }

    @Override
    public void updateDigest(MessageDigest messageDigest) {
        this.sourceKey.updateDigest(messageDigest);
        this.signature.updateDigest(messageDigest);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof SourceDataKey) {
            SourceDataKey other = (SourceDataKey) obj;
            return this.sourceKey.equals(other.sourceKey) && this.signature.equals(other.signature);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.sourceKey.hashCode() * 31 + this.signature.hashCode();
    }

    @Override
    public String toString() {
        return "SourceDataKey{sourceKey=" + this.sourceKey + ", signature=" + this.signature + '}';
    }
}
