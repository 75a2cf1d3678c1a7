/*
 * Immutable event carrying an auth request: its numeric id, pairing topic, payload params and
 * verify context. It has value semantics through equals, hashCode and toString over all four
 * fields. Null references are rejected at construction, which lets hashCode call hashCode on them
 * directly.
 */
package unnamed;

import com.walletconnect.android.verify.model.VerifyContext;
import com.walletconnect.auth.common.model.PayloadParams;

public final class OnAuthRequest extends EngineEventBase2 {
    public final long requestId;
    public final String pairingTopic;
    public final PayloadParams payloadParams;
    public final VerifyContext verifyContext;

    public OnAuthRequest(long requestId, String pairingTopic, PayloadParams payloadParams, VerifyContext verifyContext) {
        Intrinsics.checkNotNullParameter(pairingTopic, "pairingTopic");
        Intrinsics.checkNotNullParameter(payloadParams, "payloadParams");
        Intrinsics.checkNotNullParameter(verifyContext, "verifyContext");
        this.requestId = requestId;
        this.pairingTopic = pairingTopic;
        this.payloadParams = payloadParams;
        this.verifyContext = verifyContext;
    }

    @Override
    public final boolean equals(Object other) {
        if(this == other) {
            return true;
        }

        if(!(other instanceof OnAuthRequest)) {
            return false;
        }

        OnAuthRequest that = (OnAuthRequest)other;
        // Compares the primitive id first, then each reference field with areEqual, returning
        // false at the first difference.
        if(this.requestId != that.requestId) {
            return false;
        }

        if(!Intrinsics.areEqual(this.pairingTopic, that.pairingTopic)) {
            return false;
        }

        if(!Intrinsics.areEqual(this.payloadParams, that.payloadParams)) {
            return false;
        }

        return Intrinsics.areEqual(this.verifyContext, that.verifyContext);
    }

    @Override
    public final int hashCode() {
        // Combines every field that equals compares, in the same order with factor 31, so equal
        // events always get equal hashes.
        int topicHash = HashCombiner.addHash(Long.hashCode(this.requestId) * 31, 31, this.pairingTopic);
        int payloadHash = (this.payloadParams.hashCode() + topicHash) * 31;
        return this.verifyContext.hashCode() + payloadHash;
    }

    @Override
    public final String toString() {
        // After the id and topic part, appends the labelled payloadParams and verifyContext and
        // closes with a parenthesis.
        return MiscHelpers.buildLongString(this.requestId, "OnAuthRequest(id=", ", pairingTopic=", this.pairingTopic).append(", payloadParams=").append(this.payloadParams)
                .append(", verifyContext=").append(this.verifyContext).append(")").toString();
    }
}
