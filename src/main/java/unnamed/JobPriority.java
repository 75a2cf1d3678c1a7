package unnamed;

/**
 * How urgently a batch of log events should be uploaded.
 */
public enum JobPriority {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
