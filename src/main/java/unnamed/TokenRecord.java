package unnamed;

/**
 * A stored access token with the time it was issued and how long it lives, both in seconds.
 */
public final class TokenRecord {
    public final String token;
    public final long issuedAtSeconds;
    public final long expiresInSeconds;

    public TokenRecord(String token, long issuedAtSeconds, long expiresInSeconds) {
        this.token = token;
        this.issuedAtSeconds = issuedAtSeconds;
        this.expiresInSeconds = expiresInSeconds;
    }
}
