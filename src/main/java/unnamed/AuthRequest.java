/*
 * Immutable value that holds an auth request's id, pairing topic and payload parameters, with
 * equality, hashing and text form all built from those three fields.
 */
package unnamed;

public final class AuthRequest extends KeyUtils {
    public final long requestId;

    public final String pairingTopic;

    public final AuthPayloadParams payloadParams;

    public AuthRequest(long requestId, String pairingTopic, AuthPayloadParams payloadParams) {
        super(0);
        this.requestId = requestId;
        this.pairingTopic = pairingTopic;
        this.payloadParams = payloadParams;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other)
            return true;
        if (!(other instanceof AuthRequest))
            return false;
        AuthRequest authRequest = (AuthRequest)other;
        if (this.requestId != authRequest.requestId)
            return false;
        // Checks.areEqual compares topic and payload, so two requests are equal only when id,
        // topic and payload all match.
        if (!Checks.areEqual(this.pairingTopic, authRequest.pairingTopic))
            return false;
        return !!Checks.areEqual(this.payloadParams, authRequest.payloadParams);
    }

    @Override
    public int hashCode() {
        // Combines the id hash, times 31, with the topic, then adds the payload hash; assumes
        // payloadParams is non-null.
        int hash = HashCombiner.hashWith(Long.hashCode(this.requestId) * 31, 31, this.pairingTopic);
        return this.payloadParams.hashCode() + hash;
    }

    @Override
    public String toString() {
        return MiscHelpers.buildLongString(this.requestId, "AuthRequest(id=", ", pairingTopic=", this.pairingTopic).append(", payloadParams=").append(this.payloadParams).append(")").toString();
    }
}
