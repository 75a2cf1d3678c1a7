/*
 * Decodes a key's encoded bytes as ASN.1. A sequence yields two octet strings from its first two
 * elements, and a bare octet string yields one. Any parse or type failure falls back to giving
 * ParsedKey the raw encoded bytes.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;

public final class DerKeyParser {
   public DerKeyParser(int value) {
      this.tagValue = value;
   }

   public static ParsedKey parseKey(KeyContext context, EncodedKey encoded) {
      try {
         ASN1Primitive payload = ASN1Primitive.fromByteArray(encoded.getEncoded());
         if (payload instanceof ASN1Sequence) {
            // Elements after the second are ignored. A sequence with fewer than two elements, or
            // with non-octet-string elements, throws and so reaches the raw-bytes fallback.
            ASN1Sequence sequence = ASN1Sequence.getInstance(payload);
            return new ParsedKey(context, ASN1OctetString.getInstance(sequence.getObjectAt(0)).getOctets(), ASN1OctetString.getInstance(sequence.getObjectAt(1)).getOctets());
         }
         byte[] octets = ASN1OctetString.getInstance(payload).getOctets();
         return new ParsedKey(context, octets);
      } catch (Exception e) {
         return new ParsedKey(context, encoded.getEncoded());
      }
   }

   public final int tagValue;
}
