package unnamed;

import java.io.IOException;

import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.internal.asn1.isara.IsaraObjectIdentifiers;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;

/**
 * Wraps an XMSS^MT public key in X.509 key info: the algorithm's object identifier, and the key's
 * own encoding (which already names its parameter set) as an octet string.
 */
public final class KeyEncoder {
    private KeyEncoder() {
    }

    public static SubjectPublicKeyInfo encode(EncodablePublicKey key) throws IOException {
        return new SubjectPublicKeyInfo(new AlgorithmIdentifier(IsaraObjectIdentifiers.id_alg_xmssmt),
                new DEROctetString(key.getEncoded()));
    }
}
