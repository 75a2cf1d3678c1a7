package unnamed;

import java.io.IOException;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.bc.BCObjectIdentifiers;
import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.pqc.asn1.FalconPrivateKey;
import org.bouncycastle.pqc.asn1.FalconPublicKey;

/**
 * Builds the PKCS#8 PrivateKeyInfo of a Falcon private key: the parameter set's object
 * identifier, the key as a FalconPrivateKey structure (version 0, f, g, F and the public key),
 * and the attributes the key was read with.
 */
public final class KeyInfoFactory {
    private KeyInfoFactory() {
    }

    public static PrivateKeyInfo create(KeyParams params, ASN1Set attributes) throws IOException {
        if (!(params instanceof EncodedKeyParams)) {
            throw new IOException("key parameters not recognized");
        }
        EncodedKeyParams key = (EncodedKeyParams) params;
        AlgorithmIdentifier algorithm = new AlgorithmIdentifier(algorithmOid(key.spec));
        FalconPrivateKey privateKey = new FalconPrivateKey(0, key.f, key.g, key.bigF, new FalconPublicKey(key.publicKey));
        return new PrivateKeyInfo(algorithm, privateKey, attributes);
    }

    /** The object identifier of a Falcon parameter set, chosen by its degree 2^height. */
    public static ASN1ObjectIdentifier algorithmOid(HashKeyParameters spec) {
        switch (spec.height) {
            case 9:
                return BCObjectIdentifiers.falcon_512;
            case 10:
                return BCObjectIdentifiers.falcon_1024;
            default:
                throw new IllegalArgumentException("unknown Falcon parameters: " + spec.name);
        }
    }
}
