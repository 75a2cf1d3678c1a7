package unnamed;

/**
 * Receives one value; may throw, and the stream then reports that error.
 */
public interface ThrowingConsumer<T> {
    void accept(T value) throws Exception;
}
