package unnamed;

/**
 * A source element (where a declaration comes from) that may also serve substitution lookups.
 */
public interface SubstitutionSource extends SourceInfo {
}
