/*
 * An RpcError carrying a caller-supplied message and the fixed code 4001, with value equality
 * based on the message alone.
 */
package unnamed;

public final class UserRejectedRequest extends RpcError {

    public final String message;

    public UserRejectedRequest(String message){
        Intrinsics.checkNotNullParameter(message, "message");
        this.message = message;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof UserRejectedRequest)) {
            return false;
        }
        UserRejectedRequest that = (UserRejectedRequest) o;
        return Intrinsics.areEqual(message, that.message);
    }

    @Override
    public String getMessage() {
        return message;
    }
    @Override
    public int getCode() {
        // The same for every instance, so two of these errors differ only by message.
        return 4001;
    }

    @Override
    public int hashCode() {
        // Matches equals, which compares only the message; the constructor rejects null, so this
        // call cannot throw.
        return message.hashCode();
    }

    @Override
    public String toString() {
        return "UserRejectedRequest(message=" + message + ")";
    }
}
