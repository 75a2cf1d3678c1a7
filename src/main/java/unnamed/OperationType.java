package unnamed;

/**
 * What the user asked to do with a wallet; switch tables over it are built by ordinal, so the
 * order of the constants is part of its contract.
 */
public enum OperationType {
    CREATE,
    IMPORT,
    BACKUP,
    EXPORT,
    DELETE
}
