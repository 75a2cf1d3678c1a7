package unnamed;

/**
 * A fresh group made for each new key when items are grouped by a string.
 */
public final class StringGroup {
}
