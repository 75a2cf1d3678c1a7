/*
 * Holds a public key together with its key type, rejecting any byte array whose length is not the
 * type's keyLength and keeping its own copy of the bytes.
 */
package unnamed;

public final class SizedPublicKey extends BooleanFlagHolder {
    public final KeyType scheme;
    public final byte[] publicKey;

    public SizedPublicKey(KeyType keyType, byte[] bytes) {
        super(false);
        if (bytes.length == keyType.keyLength) {
            this.scheme = keyType;
            this.publicKey = org.bouncycastle.util.Arrays.clone(bytes);
            return;
        }
        // E.g. a type with keyLength 32 given 33 bytes throws with "public key length must be 32,
        // got 33".
        throw new IllegalArgumentException("public key length must be " + keyType.keyLength + ", got " + bytes.length);
    }
}
