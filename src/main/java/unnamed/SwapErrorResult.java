/*
 * An immutable error result with an id, a code and a message, compared field by field, so two
 * errors match only when all three are equal.
 */
package unnamed;

public final class SwapErrorResult extends ResultBase {
    public final long id;
    public final int code;
    public final String message;

    public SwapErrorResult(int code, String message, long id) {
        super();
        this.id = id;
        this.code = code;
        this.message = message;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof SwapErrorResult)) {
            return false;
        }
        SwapErrorResult swapErrorResult = (SwapErrorResult) object;
        if (this.id != swapErrorResult.id) return false;
        if (this.code != swapErrorResult.code) return false;
        // Intrinsics.areEqual compares the messages so that two null messages count as equal.
        if (!Intrinsics.areEqual(this.message, swapErrorResult.message)) return false;
        return true;
    }

    /**
     * Mixes id and code through HashCombiner and adds the message hash; every field it uses also
     * takes part in equals, so equal objects get equal hashes.
     */
    @Override
    public final int hashCode() { return this.message.hashCode() + HashCombiner.combine(this.code, Long.hashCode(this.id) * 31, 31); }

    @Override
    public final String toString() { return EditTextUtils.appendAll(new StringBuilder("Error(id=").append(this.id).append(", code=").append(this.code), ", message=", this.message, ")"); }
}
