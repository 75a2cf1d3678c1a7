/*
 * Wraps public key parameters as a java.security.PublicKey reporting "BIKE", and encodes them to
 * X.509 SubjectPublicKeyInfo bytes through KeyUtils. Equality and hashing both come from the raw
 * keyData bytes, so keys with the same bytes are equal and hash alike.
 */
package unnamed;

import java.io.IOException;
import java.security.Key;
import java.security.PublicKey;
import java.util.Arrays;

public final class BikePublicKey implements PublicKey, Key {
   public transient BikePublicParams params;

   @Override
   public final boolean equals(Object o) {
      if (o == this) {
         return true;
      } else if (o instanceof BikePublicKey) {
         BikePublicKey other = (BikePublicKey)o;
         return Arrays.equals(org.bouncycastle.util.Arrays.clone(this.params.keyData), org.bouncycastle.util.Arrays.clone(other.params.keyData));
      } else {
         return false;
      }
   }

   @Override
   public final String getAlgorithm() {
      return "BIKE";
   }

   @Override
   public final byte[] getEncoded() {
      try {
         return KeyUtils.toPublicKeyInfo(this.params).getEncoded();
      } catch (IOException ex) {
         // Returns null when encoding fails instead of throwing.
         return null;
      }
   }

   @Override
   public final String getFormat() {
      return "X.509";
   }

   @Override
   public final int hashCode() {
      return org.bouncycastle.util.Arrays.hashCode(org.bouncycastle.util.Arrays.clone(this.params.keyData));
   }
}
