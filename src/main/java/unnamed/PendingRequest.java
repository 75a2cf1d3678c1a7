/*
 * An immutable record of one pending request: its numeric id, topic, method, an optional chain id
 * and the params text. Equality, hashing and the text form all cover these five fields. The
 * constructor rejects a null topic, method or params through Intrinsics.checkNotNullParameter.
 */
package unnamed;

public final class PendingRequest extends AmountParser {
    public final long requestId;

    public final String topic;

    public final String method;

    public final String chainId;

    public final String params;

    public PendingRequest(String topic, String method, long requestId, String chainId, String params) {
        super();

        Intrinsics.checkNotNullParameter(topic, "topic");
        Intrinsics.checkNotNullParameter(method, "method");
        // chainId is not checked, so it may be null; equals compares it with Intrinsics.areEqual,
        // and hashCode counts a null chainId as 0.
        Intrinsics.checkNotNullParameter(params, "params");
        this.requestId = requestId;
        this.topic = topic;
        this.method = method;
        this.chainId = chainId;
        this.params = params;
    }

    @Override
    public final boolean equals(Object other) {
        if(this == other) {
            return true;
        } else if(!(other instanceof PendingRequest)) {
            return false;
        } else {
            // The id is compared first because it is a cheap primitive check; the four strings
            // follow in field order.
            if(this.requestId != ((PendingRequest)other).requestId) {
                return false;
            } else if(!Intrinsics.areEqual(this.topic, ((PendingRequest)other).topic)) {
                return false;
            } else if(!Intrinsics.areEqual(this.method, ((PendingRequest)other).method)) {
                return false;
            } else if(!Intrinsics.areEqual(this.chainId, ((PendingRequest)other).chainId)) {
                return false;
            } else if(!Intrinsics.areEqual(this.params, ((PendingRequest)other).params)) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public final int hashCode() {
        // Starts from the id's hash times 31, folds in topic and then method through mixHash with
        // multiplier 31, adds the chainId hash (0 when null), and finally multiplies by 31 and
        // adds the params hash.
        int v = (HashCombiner.mixHash(HashCombiner.mixHash(Long.hashCode(this.requestId) * 0x1F, 0x1F, this.topic), 0x1F, this.method) + (this.chainId == null ? 0 : this.chainId.hashCode())) * 0x1F + this.params.hashCode();
        return v;
    }

    @Override
    public final String toString() {
        // Produces "PendingRequest(requestId=…, topic=…, method=…, chainId=…, params=…)" from
        // three string-building helpers.
        StringBuilder builder = MiscHelpers.buildLongString(this.requestId, "PendingRequest(requestId=", ", topic=", this.topic);
        StringConcatUtils.appendPairs(builder, ", method=", this.method, ", chainId=", this.chainId);
        return EditTextUtils.appendAndBuild(builder, ", params=", this.params, ")");
    }
}
