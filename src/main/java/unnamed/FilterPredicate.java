package unnamed;

/**
 * A test on a polled or streamed value: true keeps the value.
 */
public interface FilterPredicate {
    boolean test(Object value);
}
