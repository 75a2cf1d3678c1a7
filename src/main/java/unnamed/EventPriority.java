package unnamed;

/**
 * Upload priority of queued log events. Events of every priority share one row budget per upload,
 * the requested priority first.
 */
public enum EventPriority
{
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
