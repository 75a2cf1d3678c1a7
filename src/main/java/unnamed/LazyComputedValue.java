package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * A lazy value that is handed to postCompute once, right after it is computed and before any other
 * reader sees it, so the value can be completed (supertypes checked for cycles) in place.
 */
public class LazyComputedValue extends LazyStoredValue {
    public final Function1 postCompute;

    public LazyComputedValue(LockingStorage storage, ResultSupplier computable, Function1 postCompute) {
        super(storage, computable);
        this.postCompute = postCompute;
    }

    @Override
    protected void postCompute(Object value) {
        this.postCompute.invoke(value);
    }
}
