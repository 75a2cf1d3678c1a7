/*
 * Presents key parameters plus attributes as a PKCS#8 private key. getEncoded builds the encoding
 * through KeyInfoFactory on first use, caches it and hands out copies. equals compares these
 * encodings in constant time. hashCode does not use the encoding; it is derived from the key
 * parameters' spec and encoded value through an EncodedKey.
 */
package unnamed;

import java.security.Key;
import java.security.PrivateKey;

import org.bouncycastle.asn1.ASN1Set;

/**
 * Private key backed by encoded key parameters.
 * 由编码密钥参数支撑的私钥
 * */
public final class EncodedPrivateKey implements PrivateKey, Key {

    /**
     * 编码属性
     */
    public transient ASN1Set encoding;
    /**
     * 密钥参数
     */
    public transient EncodedKeyParams keyInfo;

    public transient byte[] encodedCache;

    public transient String algorithm;

    @Override
    public String getFormat() {
        return "PKCS#8";
    }

    @Override
    public String getAlgorithm() {
        return this.algorithm;
    }

    @Override
    public byte[] getEncoded() {
        // If building throws, the exception is dropped and the cache stays null, so the next call
        // tries again.
        if (encodedCache == null) {
            KeyParams params = this.keyInfo;
            ASN1Set attributes = this.encoding;
            // Only private parameters may be encoded; public ones fail before any encoding is
            // attempted.
            if (!params.isPrivate) {
                throw new IllegalArgumentException("public key found");
            }
            byte[] encoded = null;
            try {
                encoded = KeyInfoFactory.create(params, attributes).getEncoded();
            } catch (Exception ignored) {
            }
            encodedCache = encoded;
        }
        // A copy is returned so callers cannot alter the cached bytes.
        return org.bouncycastle.util.Arrays.clone(this.encodedCache);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (other instanceof EncodedPrivateKey) {
            EncodedPrivateKey key = (EncodedPrivateKey) other;
            // Both sides go through getEncoded, so comparing two keys may trigger their lazy
            // encoding.
            return org.bouncycastle.util.Arrays.constantTimeAreEqual(this.getEncoded(), key.getEncoded());
        }
        return false;
    }

    @Override
    public int hashCode() {
        var params = this.keyInfo;
        // The spec must be a HashKeyParameters, or this cast throws ClassCastException.
        var algId = (HashKeyParameters) params.spec;
        var value = params.encodedValue();
        var secret = new HashedSecretBytes(algId, value);
        var key = new EncodedKey();
        key.params = secret;
        key.algorithm = org.bouncycastle.util.Strings.toUpperCase(algId.name);
        return key.hashCode();
    }

}
