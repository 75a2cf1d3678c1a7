/*
 * Pairs a session topic with a JSON-RPC response as an immutable value. Two instances are equal
 * when Checks.areEqual holds for both fields.
 */
package unnamed;

import com.walletconnect.android.internal.common.JsonRpcResponse;

public final class SessionResponse extends Encoder
{
    public final String sessionTopic;
    public final JsonRpcResponse jsonRpcResponse;

    public SessionResponse(String sessionTopic, JsonRpcResponse jsonRpcResponse)
    {
        super(0);
        this.sessionTopic = sessionTopic;
        this.jsonRpcResponse = jsonRpcResponse;
    }

    @Override
    public final boolean equals(Object other)
    {
        if (this == other) return true;
        if (!(other instanceof SessionResponse)) return false;
        SessionResponse that = (SessionResponse) other;

        if (!Checks.areEqual(sessionTopic, that.sessionTopic)) return false;
        if (!Checks.areEqual(jsonRpcResponse, that.jsonRpcResponse)) return false;

        return true;
    }

    @Override
    public final int hashCode()
    {
        // The hash is 31 times the topic hash plus the response hash; for example, hashes 7 and 5
        // give 31*7+5 = 222. Both fields must be non-null here.
        int result = 31 * sessionTopic.hashCode();
        result += jsonRpcResponse.hashCode();
        return result;
    }

    @Override
    public final String toString()
    {
        return "Response(sessionTopic=" + sessionTopic + ", jsonRpcResponse=" + jsonRpcResponse + ")";

    }
}
