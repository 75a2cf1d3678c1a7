package unnamed;

import java.io.IOException;

public final class TaggedSequence extends Asn1Sequence {
   public TaggedSequence() {
   }

   public TaggedSequence(Asn1Encodable v) {
      super(v);
   }

   public TaggedSequence(ElementList s) {
      super(s);
   }

   @Override
   public final Asn1Set toBer() {
      return new SetBer(false, super.elements);
   }

   @Override
   public final void encode(CallbackAdapter2 out, boolean withTag) throws IOException {
      out.writeGroup(withTag, 48, super.elements);
   }

   @Override
   public final int encodedLength(boolean withTag) {
      // Starts from 4 with the tag and 3 without, then adds each element's tagged length; two
      // 5-byte elements with the tag give 14.
      int length = withTag ? 4 : 3;
      int i = 0;

      for(int count = super.elements.length; i < count; ++i) {
         length += super.elements[i].toPrimitive().encodedLength(true);
      }

      return length;
   }

   @Override
   public final OctetStringBase toOctetString() {
      return new OctetStringBer(super.getConstructedOctets());
   }

   @Override
   public final ByteContentValue toConstructed() {
      ByteContentValue[] vv = super.getConstructedBitStrings();
      // The flattened bit string is built alongside the original parts, which are passed as well.
      return new BitStringBer(BitStringBer.flatten(vv), vv);
   }
}
