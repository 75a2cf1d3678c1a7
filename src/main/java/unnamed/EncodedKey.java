package unnamed;

import java.io.IOException;
import java.security.PublicKey;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;

/**
 * A Falcon public key: the key parameters and the algorithm name. Its X.509 form carries the
 * parameter set's identifier and the key as one header byte (log2 of the degree) followed by h.
 */
public final class EncodedKey extends EncodedKeyBase implements PublicKey {
    public transient HashedSecretBytes params;
    public transient String algorithm;

    @Override
    public String getAlgorithm() {
        return this.algorithm;
    }

    @Override
    public String getFormat() {
        return "X.509";
    }

    /** Null when the key cannot be encoded, as the PublicKey contract allows. */
    @Override
    public byte[] getEncoded() {
        HashKeyParameters spec = (HashKeyParameters) params.parameters;
        byte[] h = params.hashBytes;
        byte[] keyBytes = new byte[h.length + 1];
        keyBytes[0] = (byte) spec.height;
        System.arraycopy(h, 0, keyBytes, 1, h.length);
        try {
            return new SubjectPublicKeyInfo(new AlgorithmIdentifier(KeyInfoFactory.algorithmOid(spec)), keyBytes).getEncoded();
        } catch (IOException e) {
            return null;
        }
    }
}
