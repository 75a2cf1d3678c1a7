/*
 * ThreadingSupplier specialization whose no-argument invoke returns a plain Object.
 */
package unnamed;

public interface ResultSupplier extends ThrowingSupplier {
    Object invoke();
}
