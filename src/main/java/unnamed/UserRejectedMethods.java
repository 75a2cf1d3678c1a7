/*
 * Error result with the fixed code 5002 and a message. Equality, hashing and the string form all
 * depend on the message alone.
 */
package unnamed;

public final class UserRejectedMethods extends AbstractTaskBase {
    public final String message;

    public UserRejectedMethods(String str) {
        this.message = str;
    }

    @Override
    public final int getCode() {
        return 5002;
    }

    @Override
    public final String getMessage() {
        return this.message;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        // The same instance is equal at once; any other object must be a UserRejectedMethods whose
        // message compares equal.
        if (this != obj) {
            if (!(obj instanceof UserRejectedMethods)) {
                return false;
            }
            UserRejectedMethods userRejectedMethods = (UserRejectedMethods) obj;
            if (!zf2.b(this.message, userRejectedMethods.message)) {
                return false;
            }
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // The hash is taken from the message only, which matches equals, so equal objects share a
        // hash.
        return this.message.hashCode();
    }

    @Override // java.lang.Object
    public final String toString() {
        return StringConcatUtils.concat("UserRejectedMethods(message=", this.message, ")");
    }
}
