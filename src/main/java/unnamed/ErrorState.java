/*
 * Wraps a throwable as a value that equals another ErrorState only when the two throwables are
 * equal.
 */
package unnamed;

public final class ErrorState extends Checks {
   public final Throwable throwable;
   public ErrorState(Throwable th) {
      this.throwable = th;
   }

   @Override
   public boolean equals(Object obj) {
      if (this == obj) {
         return true;
      }
      if (!(obj instanceof ErrorState)) {
         return false;
      }
      ErrorState errorState = (ErrorState) obj;
      return Intrinsics.areEqual(this.throwable, errorState.throwable);
   }

   @Override
   public int hashCode() {
      // The hash comes from the throwable alone, matching equals.
      return this.throwable.hashCode();
   }

   @Override
   public String toString() {
      Throwable th = this.throwable;
      // Example text: Error(throwable=java.io.IOException: timeout).
      return "Error(throwable=" + th + ")";
   }
}
