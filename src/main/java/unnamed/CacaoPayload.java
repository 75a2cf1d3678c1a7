/*
 * Holds the eleven fields of a CACAO payload in final fields with value semantics. equals,
 * hashCode and toString each cover all eleven fields in the same order.
 */
package unnamed;

import java.util.List;
import java.util.Objects;

/**
 * The signed part of a CACAO: who signs (iss, a did:pkh account), for which site and URI, and
 * when. nbf, exp, statement, requestId and resources are optional and null when absent.
 */
public final class CacaoPayload {
    public final String iss;
    public final String domain;
    public final String aud;
    public final String version;
    public final String nonce;
    public final String iat;
    public final String nbf;
    public final String exp;
    public final String statement;
    public final String requestId;
    public final List<String> resources;

    /**
     * Stores every argument as given, with no null checks, and keeps the caller's resources list
     * itself, so later changes to that list show in equals, hashCode and toString.
     */
    public CacaoPayload(String iss, String domain, String aud, String version, String nonce,
            String iat, String nbf, String exp, String statement, String requestId,
            List<String> resources) {
        this.iss = iss;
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
        if (!(o instanceof CacaoPayload)) {
            return false;
        }
        CacaoPayload p = (CacaoPayload) o;
        // Objects.equals treats two nulls as equal, so payloads that both lack nbf, exp,
        // statement, requestId or resources can still match.
        return Objects.equals(iss, p.iss) && Objects.equals(domain, p.domain)
                && Objects.equals(aud, p.aud) && Objects.equals(version, p.version)
                && Objects.equals(nonce, p.nonce) && Objects.equals(iat, p.iat)
                && Objects.equals(nbf, p.nbf) && Objects.equals(exp, p.exp)
                && Objects.equals(statement, p.statement) && Objects.equals(requestId, p.requestId)
                && Objects.equals(resources, p.resources);
    }

    @Override
    public int hashCode() {
        // Objects.hash accepts null fields and covers the same fields as equals, so equal payloads
        // hash alike.
        return Objects.hash(iss, domain, aud, version, nonce, iat, nbf, exp, statement, requestId, resources);
    }

    @Override
    public String toString() {
        // Absent optional fields print as "null", for example "exp=null".
        return "Payload(iss=" + iss + ", domain=" + domain + ", aud=" + aud + ", version=" + version
                + ", nonce=" + nonce + ", iat=" + iat + ", nbf=" + nbf + ", exp=" + exp
                + ", statement=" + statement + ", requestId=" + requestId + ", resources=" + resources + ')';
    }
}
