package unnamed;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.nist.NISTObjectIdentifiers;

/**
 * Digests of the one-time signature parameter sets: SHA-256 for the default sets and SHAKE256
 * (with its output length set by the parameter set) for the alternate ones.
 */
public final class DigestIds {
    public static final ASN1ObjectIdentifier defaultDigest = NISTObjectIdentifiers.id_sha256;
    public static final ASN1ObjectIdentifier alternateDigest = NISTObjectIdentifiers.id_shake256_len;

    private DigestIds() {
    }
}
