/*
 * Holds a key that must be exactly 1056 bytes long for a named parameter set, and keeps its own
 * copy of the array.
 */
package unnamed;

public final class ExpandedKeyParameters extends KeyParametersBase {
   public final byte[] keyData;

   public ExpandedKeyParameters(byte[] key, String parameterSet) {
      super(false, parameterSet);
      if (key.length != 1056) {
         throw new IllegalArgumentException("'keyData' has invalid length");
      } else {
         this.keyData = org.bouncycastle.util.Arrays.clone(key);
      }
   }
}
