package unnamed;

/**
 * Maps one value to another; a lambda can stand for it. invoke is the same call under the name
 * the Kotlin-style callers use.
 */
public interface Mapper {
    Object apply(Object value);

    default Object invoke(Object value) {
        return apply(value);
    }
}
