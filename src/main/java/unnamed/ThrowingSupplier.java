package unnamed;

/**
 * A computation with no arguments that gives one value.
 */
public interface ThrowingSupplier {
    Object invoke();
}
