/*
 * Holds an auth request's id, its pairing topic and its payload parameters, with value equality,
 * hashing and a readable string over all three.
 */
package unnamed;

public final class AuthRequestModel extends Checks {
    public final long id;
    public final String pairingTopic;
    public final AuthPayloadParams payloadParams;

    /**
     * Only pairingTopic is null-checked. hashCode calls payloadParams.hashCode() directly, so it
     * needs a non-null payloadParams.
     */
    public AuthRequestModel(long id, String pairingTopic, AuthPayloadParams payloadParams) {
        super();
        // A null pairingTopic throws NullPointerException before any field is assigned.
        Intrinsics.checkNotNullParameter(pairingTopic, "pairingTopic");
        this.id = id;
        this.pairingTopic = pairingTopic;
        this.payloadParams = payloadParams;
    }

    @Override
    public final boolean equals(Object object) {
        if(this == object) {
            return true;
        }
        if(!(object instanceof AuthRequestModel)) {
            return false;
        }
        // The id is compared first, so requests with different ids are told apart without
        // comparing the strings or the payload.
        if(this.id != ((AuthRequestModel)object).id) {
            return false;
        }
        if(!Intrinsics.areEqual(this.pairingTopic, ((AuthRequestModel)object).pairingTopic)) {
            return false;
        }
        // areEqual treats two null payloads as equal, so equals works even where hashCode would
        // throw.
        return Intrinsics.areEqual(this.payloadParams, ((AuthRequestModel)object).payloadParams);
    }

    @Override
    public final int hashCode() {
        // Uses the same three fields as equals, so equal requests hash equally.
        return this.payloadParams.hashCode() + HashCombiner.combine(Long.hashCode(this.id) * 0x1F, 0x1F, this.pairingTopic);
    }

    @Override
    public final String toString() {
        // Produces "AuthRequest(id=…, pairingTopic=…, payloadParams=…)". The label has no "2".
        StringBuilder stringBuilder = MiscHelpers.buildLongString(this.id, "AuthRequest(id=", ", pairingTopic=", this.pairingTopic);
        stringBuilder.append(", payloadParams=");
        stringBuilder.append(this.payloadParams);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }
}
