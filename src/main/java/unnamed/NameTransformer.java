package unnamed;

/**
 * Changes property names, for example when the properties of an unwrapped value are written into
 * the enclosing object under prefixed names.
 */
public abstract class NameTransformer {

    public NameTransformer(int kind) {
    }

    /** The name to write for the given property name. */
    public abstract String a(String name);
}
