package unnamed;

/**
 * A two-value combiner that throws nothing checked, so callers that can't pass an exception on
 * may use it where a ThrowingBiFunction is expected.
 */
public interface PairFunction extends ThrowingBiFunction<Object, Object, Object> {
    @Override
    Object apply(Object first, Object second);
}
