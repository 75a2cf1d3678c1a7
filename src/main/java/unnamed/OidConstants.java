package unnamed;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

/**
 * Two object identifiers that differ only in the second-to-last arc, 13 and 14.
 */
public interface OidConstants {
    ASN1ObjectIdentifier oid13 = new ASN1ObjectIdentifier("0.4.0.127.0.15.1.1.13.0");
    ASN1ObjectIdentifier oid14 = new ASN1ObjectIdentifier("0.4.0.127.0.15.1.1.14.0");
}
