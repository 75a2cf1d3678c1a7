/*
 * Immutable value holding a JSON-RPC request's numeric id, method name and params string;
 * equality, hash and toString are all built from these three fields.
 */
package unnamed;

public final class JsonRpcRequest extends AmountParser {
    public final long requestId;
    public final String method;
    public final String params;

    public JsonRpcRequest(long requestId, String method, String params) {
        super();
        zf2.k(method, "method");
        zf2.k(params, "params");
        this.requestId = requestId;
        this.method = method;
        this.params = params;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof JsonRpcRequest)) {
            return false;
        }
        JsonRpcRequest that = (JsonRpcRequest) other;
        if (this.requestId != that.requestId) {
            return false;
        }
        if (!zf2.b(this.method, that.method)) {
            return false;
        }
        if (!zf2.b(this.params, that.params)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Scales the id's hash by 31, mixes in method through HashCombiner and adds the params
        // hash, so requests that are equal hash equal.
        int hash = Long.hashCode(this.requestId) * 31;
        return this.params.hashCode() + HashCombiner.combine(hash, 31, this.method);
    }

    @Override
    public final String toString() {
        // Produces text in the form JSONRPCRequest(id=..., method=..., params=...).
        String str = MiscHelpers.concat(this.requestId, "JSONRPCRequest(id=", ", method=", this.method);
        return EditTextUtils.concat(str, ", params=", this.params, ")");
    }
}
