/*
 * An Error with a fixed default message. The two-argument constructor ignores its int and skips
 * the null check on the message.
 */
package unnamed;

public final class NotImplementedError extends Error {
   public NotImplementedError() {
      this("An operation is not implemented.");
   }

   public NotImplementedError(String message) {
      super(message);
      Intrinsics.checkNotNullParameter(message, "message");
   }

   public NotImplementedError(String message, int defaultsMask) {
      super(message);
   }
}
