package unnamed;

/**
 * Parameters of a hash-tree key: the tree height fixes the number of leaves (2^height) and so the
 * sizes of the key material.
 */
public final class HashKeyParameters {
    public final String name;
    public final int height;

    public HashKeyParameters(String name, int height) {
        this.name = name;
        this.height = height;
    }
}
