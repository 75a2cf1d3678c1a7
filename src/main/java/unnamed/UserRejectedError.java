/*
 * Provider error for a request the user rejected, carrying a message and the fixed code 5000.
 * Equality, hash code and string form all depend on the message alone, so two instances with equal
 * messages are interchangeable as keys.
 */
package unnamed;

public final class UserRejectedError extends ProviderException {
    public final String message;

    public UserRejectedError(String message) {
        this.message = message;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof UserRejectedError)) return false;
        UserRejectedError that = (UserRejectedError) other;
        return EqualityUtils.areEqual(this.message, that.message);
    }

    @Override
    public final int getCode() {
        return 5000;
    }

    @Override
    public final String getMessage() {
        return this.message;
    }

    @Override
    public final int hashCode() {
        return this.message.hashCode();
    }

    @Override
    public final String toString() {
        return StringConcatUtils.concat("UserRejected(message=", this.message, ")");
    }
}
