/*
 * Immutable value holding the fields of a sign-in request payload: chains, domain, nonce,
 * audience, type, timestamps, statement, request id and resources. The constructor rejects null
 * for five of them. Equality compares every field. hashCode and toString also fold in a fixed
 * version of 1 that has no field of its own.
 */
package unnamed;

import java.util.List;

public final class PayloadParams3 {

    public final List chains;

    /**
     * The domain that is being requested for signing in.
     */
    public final String domain;

    public final String nonce;

    public final String aud;

    public final String type;

    /**
     * Required; the null check reports this field under the name "iat".
     */
    public final String issuedAt;

    /**
     * notBefore, expirationTime, statement, requestId, resources and type may be null; equals and
     * hashCode treat null as an ordinary value.
     */
    public final String notBefore;

    public final String expirationTime;

    public final String statement;

    public final String requestId;

    public final List resources;

    /**
     * resources comes before requestId in the parameter list, the reverse of the field order, so
     * positional callers must follow this order.
     */
    public PayloadParams3(List chains, String domain, String nonce, String aud, String type, String issuedAt, String notBefore, String expirationTime, String statement, List resources, String requestId) {
        // The checks run before any field is assigned, so a null chains, domain, nonce, aud or
        // issuedAt aborts construction with nothing set; type is not checked.
        Intrinsics.checkNotNullParameter(chains, "chains");
        Intrinsics.checkNotNullParameter(domain, "domain");
        Intrinsics.checkNotNullParameter(nonce, "nonce");
        Intrinsics.checkNotNullParameter(aud, "aud");
        Intrinsics.checkNotNullParameter(issuedAt, "iat");
        this.chains = chains;
        this.domain = domain;
        this.nonce = nonce;
        this.aud = aud;
        this.type = type;
        this.issuedAt = issuedAt;
        this.notBefore = notBefore;
        this.expirationTime = expirationTime;
        this.statement = statement;
        this.requestId = requestId;
        this.resources = resources;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof PayloadParams3)) {
            return false;
        } else {
			final PayloadParams3 params = (PayloadParams3) other;
            // Fields are compared one by one in declaration order, with requestId before
            // resources, and the first mismatch returns false.
            if (!Intrinsics.areEqual(chains, params.chains)) {
                return false;
            } else if (!Intrinsics.areEqual(domain, params.domain)) {
                return false;
            } else if (!Intrinsics.areEqual(nonce, params.nonce)) {
                return false;
            } else if (!Intrinsics.areEqual(aud, params.aud)) {
                return false;
            } else if (!Intrinsics.areEqual(type, params.type)) {
                return false;
            } else if (!Intrinsics.areEqual(issuedAt, params.issuedAt)) {
                return false;
            } else if (!Intrinsics.areEqual(notBefore, params.notBefore)) {
                return false;
            } else if (!Intrinsics.areEqual(expirationTime, params.expirationTime)) {
                return false;
            } else if (!Intrinsics.areEqual(statement, params.statement)) {
                return false;
            } else if (!Intrinsics.areEqual(requestId, params.requestId)) {
                return false;
            } else if (!Intrinsics.areEqual(this.resources, params.resources)) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public int hashCode() {
        // The first five fields are mixed through HashCombiner. The remaining fields use the plain
        // add-then-multiply-by-31 step, where null counts as 0, so a null notBefore simply turns
        // result into result * 31.
        int result = HashCombiner.addHash(HashCombiner.addHash(HashCombiner.addHash(chains.hashCode() * 31, 31, domain), 31, nonce), 31, aud);
        String value = type;
        result = HashCombiner.addHash((result + (value == null ? 0 : value.hashCode())) * 31, 31, issuedAt);
        value = notBefore;
        result = (result + (value == null ? 0 : value.hashCode())) * 31;
        value = expirationTime;
        result = (result + (value == null ? 0 : value.hashCode())) * 31;
        value = statement;
        result = (result + (value == null ? 0 : value.hashCode())) * 31;
        value = requestId;
        result = (result + (value == null ? 0 : value.hashCode())) * 31;
        List list = this.resources;
        // 49 is the hash code of the fixed version string "1".
        return (result + (list != null ? list.hashCode() : 0)) * 31 + 49;
    }

    @Override
    public String toString() {
        // The printed label is PayloadParams, not the class name; issuedAt, notBefore and
        // expirationTime appear as iat, nbf and exp, and version=1 is appended as a constant.
        StringBuilder builder = new StringBuilder("PayloadParams(chains=");
        builder.append(chains);
        builder.append(", domain=");
        builder.append(domain);
        builder.append(", nonce=");
        StringConcatUtils.appendFields(builder, nonce, ", aud=", aud, ", type=");
        StringConcatUtils.appendFields(builder, type, ", iat=", issuedAt, ", nbf=");
        StringConcatUtils.appendFields(builder, notBefore, ", exp=", expirationTime, ", statement=");
        StringConcatUtils.appendFields(builder, statement, ", requestId=", requestId, ", resources=");
        return builder.append(this.resources).append(", version=1)").toString();
    }

}
