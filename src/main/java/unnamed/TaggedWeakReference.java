/*
 * Holds a RealCall weakly while keeping a strong reference to an attached payload.
 */
package unnamed;

import java.lang.ref.WeakReference;

public final class TaggedWeakReference extends WeakReference {
   public final Object payload;

   public TaggedWeakReference(RealCall referent, Object payload) {
      super(referent);
      this.payload = payload;
   }
}
