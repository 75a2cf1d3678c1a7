package unnamed;

/**
 * How a dropped connection is tried again; DEFAULT waits as the config's backoff says.
 */
public enum RetryStrategy {
    DEFAULT
}
