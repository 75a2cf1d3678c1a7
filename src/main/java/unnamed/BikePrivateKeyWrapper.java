/*
 * Presents private key parameters through the Java PrivateKey interface. The algorithm name comes
 * from the parameter spec, and getEncoded builds PKCS#8 bytes through the PQC
 * PrivateKeyInfoFactory. Equality compares the raw key bytes, and the hash code comes from the
 * named parameter set.
 */
package unnamed;

import java.io.IOException;
import java.security.Key;
import java.security.PrivateKey;

public final class BikePrivateKeyWrapper implements PrivateKey, Key {
   public transient org.bouncycastle.asn1.ASN1Set keyInfo;
   public transient BikePrivateParams keyParams;

   @Override
   public final boolean equals(Object o) {
      if (o == this) {
         return true;
      } else if (o instanceof BikePrivateKeyWrapper) {
         BikePrivateKeyWrapper other = (BikePrivateKeyWrapper)o;
         // Compares clones of both key byte arrays in constant time, so the time taken doesn't
         // show where they differ.
         return org.bouncycastle.util.Arrays.constantTimeAreEqual(org.bouncycastle.util.Arrays.clone(this.keyParams.keyBytes), org.bouncycastle.util.Arrays.clone(other.keyParams.keyBytes));
      } else {
         return false;
      }
   }

   @Override
   public final String getAlgorithm() {
      return this.keyParams.spec.name;
   }

   @Override
   public final byte[] getEncoded() {
      try {
         return org.bouncycastle.pqc.crypto.util.PrivateKeyInfoFactory.createPrivateKeyInfo(this.keyParams, this.keyInfo).getEncoded();
      } catch (IOException ex) {
         // An encoding failure returns null instead of throwing.
         return null;
      }
   }

   @Override
   public final String getFormat() {
      return "PKCS#8";
   }

   @Override
   public final int hashCode() {
      String name = this.keyParams.spec.name;
      // Keys of the same parameter set share a hash code, because the set is looked up by the
      // lower-cased spec name.
      KeyParameterSet parameterSet = (KeyParameterSet)KeyParameterSet.BY_NAME.get(org.bouncycastle.util.Strings.toLowerCase(name));
      return parameterSet.hashCode();
   }
}
