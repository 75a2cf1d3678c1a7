/*
 * Value holder for a set of request parameters: chains, domain, nonce, aud, type, nbf, exp, iat,
 * statement, requestId and resources. The constructor passes chains, domain, nonce, aud and iat to
 * zf2.k and stores the other six fields unchecked. equals, hashCode and toString all cover the
 * same eleven fields in declaration order. Two instances are therefore equal only when every field
 * matches.
 */
package unnamed;

import java.util.List;

public final class PayloadParams2 extends AmountParser {
    public final List chains;
    public final String domain;
    public final String nonce;
    public final String aud;
    public final String type;
    public final String nbf;
    public final String exp;
    public final String iat;
    public final String statement;
    public final String requestId;
    public final List resources;

    /**
     * The parameter order differs from the field order: resources comes before requestId here, so
     * positional callers must follow this signature.
     */
    public PayloadParams2(List chains, String domain, String nonce, String aud, String type, String nbf, String exp, String iat, String statement, List resources, String requestId) {
        super();
        zf2.k(chains, "chains");
        zf2.k(domain, "domain");
        zf2.k(nonce, "nonce");
        zf2.k(aud, "aud");
        zf2.k(iat, "iat");
        this.chains = chains;
        this.domain = domain;
        this.nonce = nonce;
        this.aud = aud;
        this.type = type;
        this.nbf = nbf;
        this.exp = exp;
        this.iat = iat;
        this.statement = statement;
        this.requestId = requestId;
        this.resources = resources;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PayloadParams2)) {
            return false;
        }
        PayloadParams2 payloadParams2 = (PayloadParams2) other;
        // Each field is compared with zf2.b in declaration order, and the method returns false at
        // the first mismatch.
        if (!zf2.b(this.chains, payloadParams2.chains) || !zf2.b(this.domain, payloadParams2.domain) || !zf2.b(this.nonce, payloadParams2.nonce) || !zf2.b(this.aud, payloadParams2.aud) || !zf2.b(this.type, payloadParams2.type) || !zf2.b(this.nbf, payloadParams2.nbf) || !zf2.b(this.exp, payloadParams2.exp) || !zf2.b(this.iat, payloadParams2.iat) || !zf2.b(this.statement, payloadParams2.statement) || !zf2.b(this.requestId, payloadParams2.requestId) || !zf2.b(this.resources, payloadParams2.resources)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // This is a 31-multiplier fold that starts from chains.hashCode()*31. Fields passed to
        // zf2.k go through HashCombiner.addHash, while the unchecked fields add 0 when null. For
        // example, a null type adds 0 at its step before the next multiplication by 31.
        int iG = HashCombiner.addHash(HashCombiner.addHash(HashCombiner.addHash(this.chains.hashCode() * 31, 31, this.domain), 31, this.nonce), 31, this.aud);
        String str = this.type;
        int iHashCode = (iG + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.nbf;
        int iHashCode2 = (iHashCode + (str2 == null ? 0 : str2.hashCode())) * 31;
        String str3 = this.exp;
        int iG2 = HashCombiner.addHash((iHashCode2 + (str3 == null ? 0 : str3.hashCode())) * 31, 31, this.iat);
        String str4 = this.statement;
        int iHashCode3 = (iG2 + (str4 == null ? 0 : str4.hashCode())) * 31;
        String str5 = this.requestId;
        int iHashCode4 = (iHashCode3 + (str5 == null ? 0 : str5.hashCode())) * 31;
        List list = this.resources;
        // resources is the final term and is added without a trailing multiplication by 31.
        return iHashCode4 + (list != null ? list.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // The printed label is PayloadParams, not the class name.
        StringBuilder sb = new StringBuilder("PayloadParams(chains=");
        sb.append(this.chains);
        sb.append(", domain=");
        sb.append(this.domain);
        sb.append(", nonce=");
        // The arguments alternate value, label, value and next label, so consecutive calls chain
        // the labels without gaps.
        StringConcatUtils.appendFields(sb, this.nonce, ", aud=", this.aud, ", type=");
        StringConcatUtils.appendFields(sb, this.type, ", nbf=", this.nbf, ", exp=");
        StringConcatUtils.appendFields(sb, this.exp, ", iat=", this.iat, ", statement=");
        StringConcatUtils.appendFields(sb, this.statement, ", requestId=", this.requestId, ", resources=");
        return sb.append(this.resources).append(")").toString();
    }
}
