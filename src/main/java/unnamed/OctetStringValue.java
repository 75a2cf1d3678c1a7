package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class OctetStringValue extends Asn1Object {
   public final byte[] octets;

   public OctetStringValue(byte[] bytes) {
      if (bytes == null) {
         throw new NullPointerException("string cannot be null");
      } else {
         // The array is stored as given, without a copy, and copy() shares it too, so later
         // changes made by the caller show through.
         this.octets = bytes;
      }
   }

   @Override
   public final boolean asn1Equals(Asn1Object o) {
      if (!(o instanceof OctetStringValue)) {
         return false;
      } else {
         OctetStringValue other = (OctetStringValue)o;
         return Checks.areEqual(this.octets, other.octets);
      }
   }

   @Override
   public final void encode(DerOutput encoder) throws IOException {
      encoder.writeTag(4);
      byte[] string = this.octets;
      encoder.writeLength(string.length);
      encoder.out.write(string);
   }

   @Override
   public final int encodedLength() {
      byte[] string = this.octets;
      // One tag byte, plus the length field, plus the content; if lengthSize(3) is 1, three octets
      // take 1 + 1 + 3 = 5 bytes.
      return LengthUtils.lengthSize(string.length) + 1 + string.length;
   }

   @Override
   public final int hashCode() {
      byte[] string = this.octets;
      if (string == null) {
         return 0;
      } else {
         int i = string.length;
         // Starts at length + 1 and folds the bytes from last to first; for the single byte 0x01,
         // ret goes 2, then 2 * 257 ^ 1 = 515. Bytes are sign-extended before the XOR.
         int ret = i + 1;
         while (--i >= 0) {
            ret = ret * 257 ^ string[i];
         }

         return ret;
      }
   }

   @Override
   public final Asn1Object copy() {
      return new OctetStringValue(this.octets);
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("#");
      HexEncoder encoder = HexCodec.ENCODER;
      byte[] string = this.octets;
      int length = string.length;
      ByteArrayOutputStream stream = new ByteArrayOutputStream();
      int i;
      try {
         byte[] table = HexCodec.ENCODER.encodingTable;
         i = 0;
         // two hex digits per byte, high nibble first
         for (int index = 0; index < length; index++) {
            byte value = string[index];
            // The byte 0xAB picks table indices 10 and then 11.
            stream.write(table[(value & 0xff) >>> 4]);
            stream.write(table[value & 0xf]);
         }
      } catch (Exception ex) {
         // Any encoding failure is raised as a CodecException that keeps the original exception in
         // underlying.
         String message = "exception encoding Hex string: " + ex.getMessage();
         CodecException failure = new CodecException(message, 3);
         failure.underlying = ex;
         throw failure;
      }
      byte[] hex = stream.toByteArray();
      int mode = ByteStrings.mode;
      int hexLength = hex.length;
      char[] chars = new char[hexLength];
      for (; i != hexLength; i++) {
         // Each encoded byte is masked to 0..255 and widened to one char.
         chars[i] = (char) (hex[i] & 0xff);
      }
      return builder.append(new String(chars)).toString();
   }
}
