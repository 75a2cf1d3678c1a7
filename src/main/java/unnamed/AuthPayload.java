package unnamed;

/**
 * The answer to an auth request as the wallet reports it back: the signed CACAO or an error. Its
 * subtypes carry the details; AuthResponse only passes it on.
 */
public abstract class AuthPayload {
}
