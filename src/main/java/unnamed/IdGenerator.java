package unnamed;

/**
 * Makes or reads the object ids written for objects that are referenced more than once, so
 * later references can be written as the id alone.
 */
public abstract class IdGenerator {
    public IdGenerator() {
    }

    /** Whether this generator can stand in for the other one (same kind, scope and source). */
    public abstract boolean isCompatible(IdGenerator other);

    /** This generator for ids unique within the given scope class. */
    public abstract IdGenerator withScope(Class scope);

    /** The id of the object. */
    public abstract Object idFor(Object bean);

    /** The key the id is looked up under, or null when there is no id. */
    public abstract GeneratorKey keyFor(Object id);

    /** The generator to use for one serialization call. */
    public abstract IdGenerator forSerialization();
}
