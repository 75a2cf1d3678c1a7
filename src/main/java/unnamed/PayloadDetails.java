/*
 * Holds the fields of a sign-in request as final values and compares two requests field by field,
 * so equal requests also hash alike.
 */
package unnamed;

import java.util.List;
import java.util.Objects;

/**
 * A sign-in request as the wallet screens see it: the fields of the CAIP-122 message the dapp asks
 * the user to sign. nbf, exp, statement, requestId and resources may be null.
 */
public final class PayloadDetails {
    public final String type;
    public final String chainId;
    public final String domain;
    public final String aud;
    public final String version;
    public final String nonce;
    public final String iat;
    public final String nbf;
    public final String exp;
    public final String statement;
    public final String requestId;
    /**
     * The list is stored as given, not copied, so later changes to the caller's list show through
     * here and change what equals and hashCode report.
     */
    public final List<String> resources;

    public PayloadDetails(String type, String chainId, String domain, String aud, String version, String nonce,
            String iat, String nbf, String exp, String statement, String requestId, List<String> resources) {
        this.type = type;
        this.chainId = chainId;
        this.domain = domain;
        this.aud = aud;
        this.version = version;
        this.nonce = nonce;
        this.iat = iat;
        this.nbf = nbf;
        this.exp = exp;
        this.statement = statement;
        this.requestId = requestId;
        this.resources = resources;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // instanceof also rejects null, so equals(null) returns false.
        if (!(o instanceof PayloadDetails)) {
            return false;
        }
        PayloadDetails p = (PayloadDetails) o;
        // Objects.equals treats two nulls as equal, so two requests that both lack nbf, exp,
        // statement, requestId or resources still match; resources are compared element by element
        // through List.equals.
        return Objects.equals(type, p.type) && Objects.equals(chainId, p.chainId) && Objects.equals(domain, p.domain)
                && Objects.equals(aud, p.aud) && Objects.equals(version, p.version) && Objects.equals(nonce, p.nonce)
                && Objects.equals(iat, p.iat) && Objects.equals(nbf, p.nbf) && Objects.equals(exp, p.exp)
                && Objects.equals(statement, p.statement) && Objects.equals(requestId, p.requestId)
                && Objects.equals(resources, p.resources);
    }

    @Override
    public int hashCode() {
        // Hashes the same twelve fields that equals compares, keeping hashCode consistent with
        // equals; null fields hash as 0.
        return Objects.hash(type, chainId, domain, aud, version, nonce, iat, nbf, exp, statement, requestId, resources);
    }
}
