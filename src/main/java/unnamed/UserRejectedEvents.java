/*
 * Wraps one message string as an AbstractTaskBase whose code never varies, and gives it value
 * semantics: two instances compare, hash and print by that message alone.
 */
package unnamed;

/**
 * Equality and hash depend only on the message.
 */
public final class UserRejectedEvents extends AbstractTaskBase {
    public final String message;

    public UserRejectedEvents(String str) {
        this.message = str;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // UserRejectedEvents is final, so this test matches only this exact class, and it also
        // makes equals(null) return false.
        if (!(obj instanceof UserRejectedEvents)) {
            return false;
        }
        return Checks.areEqual((Object) this.message, (Object) ((UserRejectedEvents) obj).message);
    }

    @Override
    public final int getCode() {
        // Always 5003, whatever the message.
        return 5003;
    }

    @Override
    public final String getMessage() {
        return this.message;
    }

    @Override
    public int hashCode() {
        // The message must not be null here, because hashCode is called on it directly.
        return this.message.hashCode();
    }

    @Override
    public String toString() {
        return StringConcatUtils.concat("UserRejectedEvents(message=", this.message, ")");
    }
}
