/*
 * Records a rejected state transition as the state it started from plus the event that caused it,
 * with value equality on both.
 */
package unnamed;

public final class InvalidTransition extends StateTransition {
   public final Object fromState;
   public final ConnectionEvent event;
   public InvalidTransition(Object fromState, ConnectionEvent event) {
      super();
      this.fromState = fromState;
      this.event = event;
   }
   @Override public final Object getFromState() {
      return this.fromState;
   }
   @Override public final boolean equals(Object o) {
      if (this != o) {
         if (o instanceof InvalidTransition) {
            // Both fields are dereferenced, so a null fromState or event throws
            // NullPointerException here and in hashCode.
            if (this.fromState.equals(((InvalidTransition) o).fromState) && this.event.equals(((InvalidTransition) o).event)) {
               return true;
            }
         }
         return false;
      }
      return true;
   }
   @Override public final int hashCode() {
      // Computed as the event hash plus 31 times the state hash. Equal instances have equal
      // fields, so they hash equally.
      return this.event.hashCode() + this.fromState.hashCode() * 31;
   }
   @Override public final String toString() {
      return "Invalid(fromState=" + this.fromState + ", event=" + this.event + ")";
   }
}
