package unnamed;

/**
 * A two-value combiner that throws nothing checked, so callers that can't pass an exception on
 * may use it where a BiFunction2 is expected.
 */
public interface PairFunction extends BiFunction2<Object, Object, Object> {
    @Override
    Object apply(Object first, Object second);
}
