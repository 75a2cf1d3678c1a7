package unnamed;

/**
 * Combines two values into one; may throw, and the stream then fails with that error.
 */
public interface ThrowingBiFunction<A, B, R> {
    R apply(A first, B second) throws Exception;
}
