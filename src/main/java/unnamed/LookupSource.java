package unnamed;

/**
 * Lookups that have no place in source behind them: made while loading Java classes, or in scopes
 * whose lookups are not recorded.
 */
public enum LookupSource implements QueryOptions {
    FROM_JAVA_LOADER,
    FOR_NON_TRACKED_SCOPE,
    FROM_REFLECTION,
    WHEN_GET_ALL_DESCRIPTORS
}
