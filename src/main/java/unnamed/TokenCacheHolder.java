package unnamed;

/**
 * The owner of token image lookups: the handler it is given to finds a token's image in the
 * token's metadata file, falling back to the token's own image URLs.
 */
public final class TokenCacheHolder {
}
