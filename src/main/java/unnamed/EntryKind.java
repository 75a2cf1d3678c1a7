package unnamed;

/**
 * The kind of a row in a wallet list; switch tables over it are built by ordinal, so the order of
 * the constants is part of its contract.
 */
public enum EntryKind {
    HEADER,
    WALLET,
    ACCOUNT,
    TOKEN,
    ACTION,
    FOOTER
}
