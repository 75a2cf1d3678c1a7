/*
 * Error value carrying a message and the fixed code 5201. Its string form shows the message, and
 * equality and hashing go by the message alone, so two instances with equal messages are
 * interchangeable.
 */
package unnamed;

public final class EmptySessionNamespacesException extends AbstractTaskBase {
    public final String message;

    public EmptySessionNamespacesException(String message) {
        this.message = message;
    }

    @Override
    public String getMessage() {
        return this.message;
    }

    @Override
    public int getCode() {
        return 5201;
    }

    @Override
    public String toString() {
        return StringConcat.concat("EmptySessionNamespaces(message=", this.getMessage(), ")");
    }

    @Override
    public int hashCode() {
        int result = this.getMessage().hashCode();
        return result;
    }

    @Override
    public boolean equals(Object other) {
        // Equal when it is the same instance, or another instance of this type whose message
        // NullChecks.areEqual accepts.
        if (this != other) {
            if (other instanceof EmptySessionNamespacesException) {
                if (NullChecks.areEqual(this.getMessage(), ((EmptySessionNamespacesException) other).getMessage())) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
