package unnamed;

/**
 * Base of the factories bound to one raw class: keeps the raw class and the source its types come
 * from.
 */
public abstract class BaseTypeFactory {
    public final TypeSource source;
    public final Class<?> rawClass;

    public BaseTypeFactory(TypeSource source, Class<?> rawClass) {
        this.source = source;
        this.rawClass = rawClass;
    }
}
