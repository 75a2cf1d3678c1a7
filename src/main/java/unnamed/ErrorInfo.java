/*
 * Immutable error result that holds a numeric id, an integer code and a message. Equality, hashing
 * and the text form all use those three fields.
 */
package unnamed;

public final class ErrorInfo extends ResultState {
    public final long errorId;

    public final int errorCode;

    public final String errorMessage;

    public ErrorInfo(int code, String message, long id) {
        super();
        // The message must be non-null because hashCode calls errorMessage.hashCode() with no null
        // test.
        Objects2.checkNotNull(message, "message");
        this.errorId = id;
        this.errorCode = code;
        this.errorMessage = message;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof ErrorInfo)) {
            return false;
        } else {
            ErrorInfo errorInfo = (ErrorInfo) obj;
            // Fields are compared from cheapest to dearest: the two primitives first, and the
            // message string last.
            if (this.errorId != errorInfo.errorId) {
                return false;
            } else if (this.errorCode != errorInfo.errorCode) {
                return false;
            } else if (!Objects2.areEqual(this.errorMessage, errorInfo.errorMessage)) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public final int hashCode() {
        // The id's hash is scaled by 31 before HashCombiner folds in the code. The message hash is
        // then added, so every field affects the result.
        int hashCode = Long.hashCode(this.errorId) * 31;
        int i = this.errorCode;
        return this.errorMessage.hashCode() + HashCombiner.combine(i, hashCode, 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb2 = new StringBuilder("Error(id=");
        sb2.append(this.errorId);
        sb2.append(", code=");
        sb2.append(this.errorCode);
        return GravityUtil.buildString(sb2, ", message=", this.errorMessage, ")");
    }
}
