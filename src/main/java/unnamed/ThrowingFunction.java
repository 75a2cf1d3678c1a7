package unnamed;

/**
 * Maps one value to another; may throw, and the stream then fails with that error.
 */
public interface ThrowingFunction<T, R> {
    R apply(T value) throws Exception;
}
