package unnamed;

/**
 * A fresh group made for each new key when items are grouped by key.
 */
public final class KeyedGroup {
}
