/*
 * Immutable value holder for a header, a payload and a signature, passed to StateBase with 0.
 * Equality compares the three parts in that order through Checks.areEqual and stops at the first
 * mismatch.
 */
package unnamed;

import com.walletconnect.auth.client.Auth;

public final class CacaoObject extends StateBase {
   public final CacaoHeader header;
   public final CacaoPayload payload;
   public final Auth.Model.Cacao.Signature signature;

   public CacaoObject(CacaoHeader header, CacaoPayload payload, Auth.Model.Cacao.Signature signature) {
      super(0);
      this.header = header;
      this.payload = payload;
      this.signature = signature;
   }

   @Override
   public final boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (!(o instanceof CacaoObject)) {
         return false;
      } else {
         CacaoObject other = (CacaoObject)o;
         if (!Checks.areEqual(this.header, other.header)) {
            return false;
         } else if (!Checks.areEqual(this.payload, other.payload)) {
            return false;
         } else {
            return Checks.areEqual(this.signature, other.signature);
         }
      }
   }

   @Override
   public final int hashCode() {
      // The header contributes through its value field's hash, and the parts are folded with the
      // multiplier 31 as (h * 31 + p) * 31 + s. For example, h=1, p=2, s=3 gives 33 * 31 + 3 =
      // 1026.
      int result = this.header.value.hashCode();
      result = result * 31 + this.payload.hashCode();
      return result * 31 + this.signature.hashCode();
   }

   @Override
   public final String toString() {
      return "Cacao(header=" + this.header + ", payload=" + this.payload + ", signature=" + this.signature + ')';
   }
}
