package unnamed;

public final class DerKeyParser {
   public DerKeyParser(int value) {
      this.tagValue = value;
   }

   /**
    * A sequence gives a key from its first two integers, and a lone integer gives one value. If
    * parsing throws, the raw encoding is used instead.
    */
   public static ParsedKey parseKey(KeyContext context, EncodedKey encoded) {
      try {
         PayloadResult payload = PayloadResult.fromBytes(encoded.getEncoded());
         if (payload instanceof SequenceValue) {
            SequenceValue sequence = SequenceValue.getInstance(payload);
            return new ParsedKey(context, DerInteger.getInstance(sequence.getObjectAt(0)).octets, DerInteger.getInstance(sequence.getObjectAt(1)).octets);
         }
         byte[] octets = DerInteger.getInstance(payload).octets;
         return new ParsedKey(context, octets);
      } catch (Exception e) {
         return new ParsedKey(context, encoded.getEncoded());
      }
   }

   public final int tagValue;
}
