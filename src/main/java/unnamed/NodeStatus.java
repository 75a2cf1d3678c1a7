package unnamed;

/**
 * How well a chain's RPC node answered the last probe: quickly, slowly, or not at all.
 */
public enum NodeStatus {
    STRONG,
    MEDIUM,
    NOT_RESPONDING
}
