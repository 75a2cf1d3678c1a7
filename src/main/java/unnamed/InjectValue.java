/*
 * An immutable, serializable triple of an injection id and two nullable Boolean flags, with value
 * equality over all three fields. EMPTY has all three set to null.
 */
package unnamed;

import java.io.Serializable;
import java.util.Objects;

public final class InjectValue implements Serializable {
   public static final InjectValue EMPTY = new InjectValue(null, null, null);
   public final Object injectId;
   public final Boolean optional;
   public final Boolean useInput;
   public InjectValue(Object id, Boolean useInput, Boolean optional) {
      super();
      this.injectId = id;
      this.useInput = useInput;
      this.optional = optional;
   }
   @Override
   public final boolean equals(Object other) {
      if(other == this) {
         return true;
      }
      if(other == null) {
         return false;
      }
      if((other.getClass()) != (InjectValue.class)) {
         return false;
      }
      InjectValue value = (InjectValue)other;
      // Objects.equals counts two nulls as equal, so EMPTY equals any other instance whose three
      // fields are all null.
      if((Objects.equals(this.injectId, value.injectId)) && (Objects.equals(this.useInput, value.useInput)) && (Objects.equals(this.optional, value.optional))) {
         return true;
      }
      return false;
   }
   @Override
   public final int hashCode() {
      // The hash starts at 1 and adds the hash of each non-null part. For example, all null gives
      // 1, and useInput=TRUE alone gives 1 + 1231 = 1232.
      int hash = 1;
      Object part = this.injectId;
      if(part != null) {
         // Adding to the starting 1 keeps this in step with the later += steps; int overflow only
         // wraps around.
         hash = (part.hashCode()) + 1;
      }
      part = this.useInput;
      if(part != null) {
         hash += part.hashCode();
      }
      part = this.optional;
      if(part != null) {
         hash += part.hashCode();
      }
      return hash;
   }
   @Override
   public final String toString() {
      return String.format("JacksonInject.Value(id=%s,useInput=%s,optional=%s)", this.injectId, this.useInput, this.optional);
   }
}
