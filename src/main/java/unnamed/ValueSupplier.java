package unnamed;

/**
 * A test on a value: true lets the value pass.
 */
public interface ValueSupplier {
    boolean test(Object value) throws Exception;
}
