package unnamed;

/**
 * Base of the object-id generators: keeps the scope class within which their ids are unique.
 */
public abstract class PropertyIdGenerator extends IdGenerator {
    public final Class scope;

    public PropertyIdGenerator(Class scope) {
        this.scope = scope;
    }
}
