package unnamed;

/**
 * Where a piece of work stands; switch tables over it are built by ordinal, so the order of the
 * constants is part of its contract.
 */
public enum StatusKind {
    IDLE,
    RUNNING,
    SUCCEEDED,
    FAILED
}
