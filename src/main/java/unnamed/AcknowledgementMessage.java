/*
 * Immutable JSON-RPC style message holding an id, a protocol version string and a result list,
 * with value equality over all three fields. The constructor rejects a null version or result, so
 * equals, hashCode and toString can use both without null checks.
 */
package unnamed;

import java.util.List;

public final class AcknowledgementMessage extends RpcMessage {
    public final long id;
    public final String jsonrpc;
    public final List result;

    public AcknowledgementMessage(long j, String jsonRpc, List result) {
        super(15);
        Intrinsics.checkNotNullParameter(jsonRpc, "jsonrpc");
        Intrinsics.checkNotNullParameter(result, "result");
        this.id = j;
        this.jsonrpc = jsonRpc;
        this.result = result;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AcknowledgementMessage)) {
            return false;
        }
        AcknowledgementMessage acknowledgementMessage = (AcknowledgementMessage) obj;
        if (this.id != acknowledgementMessage.id) {
            return false;
        }
        if (!Intrinsics.areEqual(this.jsonrpc, acknowledgementMessage.jsonrpc)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.result, acknowledgementMessage.result)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Built from the same three fields that equals compares, so equal messages always produce
        // equal hash codes.
        return this.result.hashCode() + HashCombiner.combine(Long.hashCode(this.id) * 31, 31, this.jsonrpc);
    }

    @Override
    public final String toString() {
        // The result and the closing parenthesis are appended after the id and jsonrpc text that
        // MiscHelpers builds.
        return MiscHelpers.buildLongString(this.id, "Acknowledgement(id=", ", jsonrpc=", this.jsonrpc).append(", result=").append(this.result).append(")").toString();
    }
}
