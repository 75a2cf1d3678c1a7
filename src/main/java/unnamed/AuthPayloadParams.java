package unnamed;

import java.util.List;

/**
 * Holds twelve payload fields. Equality covers all of them, and toString prints some under short
 * labels: aud, iat, nbf, exp.
 */
public final class AuthPayloadParams extends Checks {
   public final String audience;
   public final String chainId;
   public final String domain;
   public final String expirationTime;
   public final String issuedAt;
   public final String nonce;
   public final String notBefore;
   public final String requestId;
   public final List resources;
   public final String statement;
   public final String type;
   public final String version;
   public AuthPayloadParams(String type, String chainId, String domain, String audience, String version, String nonce, String issuedAt, String notBefore, String expirationTime, String statement, String requestId, List resources) {
      super();
      this.type = type;
      this.chainId = chainId;
      this.domain = domain;
      this.audience = audience;
      this.version = version;
      this.nonce = nonce;
      this.issuedAt = issuedAt;
      this.notBefore = notBefore;
      this.expirationTime = expirationTime;
      this.statement = statement;
      this.requestId = requestId;
      this.resources = resources;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      }
      if (!(other instanceof AuthPayloadParams)) {
         return false;
      }
      // Fields are compared in declaration order, and the first mismatch returns false without
      // checking the rest.
      if (!zf2.b(this.type, ((AuthPayloadParams) other).type)) {
         return false;
      }
      if (!zf2.b(this.chainId, ((AuthPayloadParams) other).chainId)) {
         return false;
      }
      if (!zf2.b(this.domain, ((AuthPayloadParams) other).domain)) {
         return false;
      }
      if (!zf2.b(this.audience, ((AuthPayloadParams) other).audience)) {
         return false;
      }
      if (!zf2.b(this.version, ((AuthPayloadParams) other).version)) {
         return false;
      }
      if (!zf2.b(this.nonce, ((AuthPayloadParams) other).nonce)) {
         return false;
      }
      if (!zf2.b(this.issuedAt, ((AuthPayloadParams) other).issuedAt)) {
         return false;
      }
      if (!zf2.b(this.notBefore, ((AuthPayloadParams) other).notBefore)) {
         return false;
      }
      if (!zf2.b(this.expirationTime, ((AuthPayloadParams) other).expirationTime)) {
         return false;
      }
      if (!zf2.b(this.statement, ((AuthPayloadParams) other).statement)) {
         return false;
      }
      if (!zf2.b(this.requestId, ((AuthPayloadParams) other).requestId)) {
         return false;
      }
      if (!zf2.b(this.resources, ((AuthPayloadParams) other).resources)) {
         return false;
      }
      return true;
   }

   @Override
   public final int hashCode() {
      // type must be non-null because its hashCode() is called directly. chainId through issuedAt
      // are folded in with HashCombiner.combine, always with a multiplier of 31.
      int base = HashCombiner.combine(HashCombiner.combine(HashCombiner.combine(HashCombiner.combine(HashCombiner.combine(HashCombiner.combine(this.type.hashCode() * 31, 31, this.chainId), 31, this.domain), 31, this.audience), 31, this.version), 31, this.nonce), 31, this.issuedAt);
      String notBefore = this.notBefore;
      // From notBefore on, each field is added and then multiplied by 31, with null counting as 0.
      // If all four of notBefore, expirationTime, statement and requestId are null, the running
      // hash is base * 31^4 = base * 923521, and int overflow wraps silently.
      int hash = (base + (notBefore == null ? 0 : notBefore.hashCode())) * 31;
      hash = ((hash + (this.expirationTime == null ? 0 : this.expirationTime.hashCode())) * 31);
      hash = ((hash + (this.statement == null ? 0 : this.statement.hashCode())) * 31);
      hash = ((hash + (this.requestId == null ? 0 : this.requestId.hashCode())) * 31);
      int resourcesHash = 0;
      if (this.resources != null) {
         resourcesHash = this.resources.hashCode();
      }
      // resources is added last without a following multiply. A null list adds 0.
      return hash + resourcesHash;
   }

   @Override
   public final String toString() {
      return "PayloadParams(type=" + this.type + ", chainId=" + this.chainId + ", domain=" + this.domain + ", aud=" + this.audience + ", version=" + this.version + ", nonce=" + this.nonce + ", iat=" + this.issuedAt + ", nbf=" + this.notBefore + ", exp=" + this.expirationTime + ", statement=" + this.statement + ", requestId=" + this.requestId + ", resources=" + this.resources + ")";
   }
}
