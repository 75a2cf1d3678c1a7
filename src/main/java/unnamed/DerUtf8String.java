package unnamed;

import java.io.IOException;
import java.util.Arrays;

public final class DerUtf8String extends PayloadResult {
   public final byte[] bytes;

   public DerUtf8String(byte[] bytes) {
      this.bytes = bytes;
   }

   @Override
   public int hashCode() {
      return org.bouncycastle.util.Arrays.hashCode(this.bytes);
   }

   @Override
   public boolean isConstructed() {
      // Always reports a primitive value.
      return false;
   }

   @Override
   public boolean contentEquals(PayloadResult other) {
      // Equality compares byte content only, which matches hashCode being computed over the same
      // bytes.
      if (!(other instanceof DerUtf8String)) {
         return false;
      }
      return Arrays.equals(this.bytes, ((DerUtf8String)other).bytes);
   }

   @Override
   public int encodedLength(boolean withTag) {
      return CallbackAdapter2.computeTagSize(this.bytes.length, withTag);
   }

   @Override
   public void encode(CallbackAdapter2 out, boolean withTag) throws IOException {
      out.writeBytesWithTag(12, this.bytes, withTag);
   }

   /**
    * Decodes the stored bytes as UTF-8.
    */
   @Override
   public String toString() {
      byte[] bytes = this.bytes;
      int length = bytes.length;
      // UTF-16 never needs more chars than the UTF-8 input has bytes (four bytes give two chars),
      // so length is enough capacity.
      char[] chars = new char[length];
      int readIndex = 0;
      int writeIndex = 0;
      decode:
      while (readIndex < length) {
         byte lead = bytes[readIndex++];
         if (lead >= 0) {
            if (writeIndex >= length) {
               writeIndex = -1;
               break;
            }
            chars[writeIndex++] = (char) lead;
            continue;
         }
         // A negative lead byte is masked with 0x7f to index the table.
         short entry = Utf8Tables.firstUnits[lead & 0x7f];
         int codePoint = entry >>> 8;
         byte state = (byte) entry;
         // consume continuation bytes until the state machine reaches a final state
         while (state >= 0) {
            // Input that ends in the middle of a sequence is rejected.
            if (readIndex >= length) {
               writeIndex = -1;
               break decode;
            }
            byte next = bytes[readIndex++];
            codePoint = codePoint << 6 | next & 0x3f;
            state = Utf8Tables.transitions[state + ((next & 0xff) >>> 4)];
         }
         if (state == -2) {
            writeIndex = -1;
            break;
         }
         if (codePoint <= 0xffff) {
            if (writeIndex >= length) {
               writeIndex = -1;
               break;
            }
            chars[writeIndex++] = (char) codePoint;
         } else {
            if (writeIndex >= length - 1) {
               writeIndex = -1;
               break;
            }
            // Splits a code point above 0xFFFF into a surrogate pair. For example, 0x1F600 gives
            // the high unit 0x7D + 0xD7C0 = 0xD83D and the low unit 0x200 | 0xDC00 = 0xDE00.
            chars[writeIndex++] = (char) ((codePoint >>> 10) + 0xd7c0);
            chars[writeIndex++] = (char) (codePoint & 0x3ff | 0xdc00);
         }
      }
      // Every failure path sets -1: output overflow, a truncated sequence, or a byte the state
      // machine rejects.
      if (writeIndex < 0) {
         throw new IllegalArgumentException("Invalid UTF-8 input");
      }
      return new String(chars, 0, writeIndex);
   }
}
