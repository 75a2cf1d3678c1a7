package unnamed;

/** A parameter set known by its name, such as "sphincs+-sha2-128f"; the part before '-' is the algorithm. */
public final class NamedParameterSet {
    public final String name;

    public NamedParameterSet(String name) {
        this.name = name;
    }
}
