/*
 * Holds a key's status, numeric id, type and prefix in final fields, with equality, hashing and a
 * text form built from all four.
 */
package unnamed;

import java.util.Objects;

public final class KeyRecord {
    public final KeyStatus status;
    public final int keyId;
    public final String keyType;
    public final String keyPrefix;

    public KeyRecord(KeyStatus status, int keyId, String keyType, String keyPrefix) {
        this.status = status;
        this.keyId = keyId;
        this.keyType = keyType;
        this.keyPrefix = keyPrefix;
    }

    /**
     * Compares status by reference and the other fields by value; a null keyType or keyPrefix on
     * this record makes the comparison throw.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof KeyRecord)) return false;
        KeyRecord other = (KeyRecord) o;
        return status == other.status
            && keyId == other.keyId
            && keyType.equals(other.keyType)
            && keyPrefix.equals(other.keyPrefix);
    }

    /**
     * Hashes the same four fields equals compares, so equal records give equal hashes.
     */
    @Override
    public int hashCode() {
        return Objects.hash(status, keyId, keyType, keyPrefix);
    }

    @Override
    public String toString() {
        return "(status=" + status + ", keyId=" + keyId + ", keyType='" + keyType + "', keyPrefix='" + keyPrefix + "')";
    }
}
