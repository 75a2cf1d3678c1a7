package unnamed;

/**
 * Says where a scope lookup comes from, so lookups can be told apart when they are recorded.
 */
public interface QueryOptions {
}
