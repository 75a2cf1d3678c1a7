/*
 * Wraps a Throwable as a failure result whose text is its message in parentheses, such as FAILURE
 * (timeout), or FAILURE (null) without a message.
 */
package unnamed;

public final class FailureResult extends ResultBase {
   public final Throwable failure;

   public FailureResult(Throwable failure) {
      super(0);
      this.failure = failure;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("FAILURE (");
      String message = this.failure.getMessage();
      builder.append(message);
      builder.append(')');
      return builder.toString();
   }
}
