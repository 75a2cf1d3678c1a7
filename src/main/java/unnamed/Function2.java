package unnamed;

/**
 * Maps one value to another; may throw, and the stream then fails with that error.
 */
public interface Function2<T, R> {
    R apply(T value) throws Exception;
}
