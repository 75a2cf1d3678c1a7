package unnamed;

/**
 * Makes the instances a deserializer fills. Subclasses say which class they make; the base knows
 * none and reports Object.
 */
public abstract class ValueInstantiator {
    /** The kind argument is ignored; subclasses pass 0. */
    public ValueInstantiator(int kind) {
    }

    /** The class of the instances made. */
    public Class<?> getRawType() {
        return Object.class;
    }
}
