package unnamed;

import java.util.EnumMap;
import java.util.HashMap;

/**
 * Holds two lookup maps by reference, as passed in, not copies.
 */
public final class LookupTables {
   public final EnumMap enumIndex;
   public final HashMap hashIndex;

   /**
    * extraIndex is accepted but not kept in any field.
    */
   public LookupTables(EnumMap enumIndex, HashMap extraIndex, HashMap hashIndex) {
      this.enumIndex = enumIndex;
      this.hashIndex = hashIndex;
   }
}
