/*
 * Immutable value holder for one authentication payload, with equality, hashing and text all
 * derived from that payload alone.
 */
package unnamed;

public final class AuthResponse extends KeyUtils {
    public final AuthPayload response;

    public AuthResponse(AuthPayload response) {
        super(0);
        this.response = response;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AuthResponse)) {
            return false;
        }
        AuthResponse authResponse = (AuthResponse) obj;
        if (!Intrinsics.areEqual(this.response, authResponse.response)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // The hash uses only response, matching equals; a null response makes this throw
        // NullPointerException.
        return this.response.hashCode();
    }

    public final String toString() {
        return "AuthResponse(response=" + this.response + ")";
    }
}
