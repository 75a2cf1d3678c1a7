package unnamed;

/**
 * The parameter set a parsed public key belongs to, known by its name.
 */
public final class KeyContext {
    public final String name;

    public KeyContext(String name) {
        this.name = name;
    }
}
