/*
 * Immutable JSON-RPC acknowledgement that holds a numeric id, the protocol version string and a
 * boolean result. Equality, hashing and printing all go by value over those three fields.
 */
package unnamed;

public final class JsonRpcAcknowledgement extends JsonRpcMessage {
    public final long id;
    public final String jsonrpc;
    public final boolean result;

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof JsonRpcAcknowledgement)) {
            return false;
        }
        other = (JsonRpcAcknowledgement)other;
        if (this.id != ((JsonRpcAcknowledgement)other).id) {
            return false;
        }
        // jsonrpc may be null; Kotlin's areEqual treats two nulls as equal and otherwise calls
        // equals.
        if (!Intrinsics.areEqual(this.jsonrpc, ((JsonRpcAcknowledgement)other).jsonrpc)) {
            return false;
        }
        return this.result == ((JsonRpcAcknowledgement)other).result;
    }

    public final int hashCode() {
        // Hashes the same three fields that equals compares, so equal acknowledgements always
        // produce the same hash.
        return Boolean.hashCode(this.result) + HashCombiner.combine(Long.hashCode(this.id) * 31, 31, this.jsonrpc);
    }

    public final String toString() {
        StringBuilder sb = MiscHelpers.buildLongString(this.id, "Acknowledgement(id=", ", jsonrpc=", this.jsonrpc);
        sb.append(", result=");
        sb.append(this.result);
        sb.append(")");
        return sb.toString();
    }

    public JsonRpcAcknowledgement(long id, String jsonrpc, boolean result) {
        super(15);
        this.jsonrpc = jsonrpc;
        this.id = id;
        this.result = result;
    }
}
