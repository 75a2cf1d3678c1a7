package unnamed;

/**
 * A value computed on first read, under its storage's lock, and kept. A computation that reads its
 * own value again, or yields null, is an error rather than a silent null.
 */
public class LazyStoredValue implements ResultSupplier {
    private static final Object NOT_COMPUTED = new Object();
    private static final Object COMPUTING = new Object();

    public final LockingStorage storage;
    public final ResultSupplier computable;
    private volatile Object value = NOT_COMPUTED;
    /**
     * The fresh value while postCompute runs: only the computing thread, which holds the lock, can
     * read it; others wait until the value is complete.
     */
    private Object postComputing;

    public LazyStoredValue(LockingStorage storage, ResultSupplier computable) {
        Intrinsics.checkNotNullParameter(storage, "storageManager");
        Intrinsics.checkNotNullParameter(computable, "computable");
        this.storage = storage;
        this.computable = computable;
    }

    @Override
    public Object invoke() {
        Object current = this.value;
        if (current != NOT_COMPUTED && current != COMPUTING) {
            return current;
        }
        this.storage.lock.lock();
        try {
            if (this.postComputing != null) {
                return this.postComputing;
            }
            current = this.value;
            if (current == COMPUTING) {
                throw new IllegalStateException("Recursion detected in a lazy value under " + this.storage);
            }
            if (current != NOT_COMPUTED) {
                return current;
            }
            this.value = COMPUTING;
            Object computed;
            try {
                computed = this.computable.invoke();
            } catch (RuntimeException | Error e) {
                // A failed computation may be retried on the next read.
                this.value = NOT_COMPUTED;
                throw e;
            }
            if (computed == null) {
                this.value = NOT_COMPUTED;
                throw new IllegalStateException("compute() returned null under " + this.storage);
            }
            this.postComputing = computed;
            try {
                postCompute(computed);
            } catch (RuntimeException | Error e) {
                this.value = NOT_COMPUTED;
                throw e;
            } finally {
                this.postComputing = null;
            }
            this.value = computed;
            return computed;
        } finally {
            this.storage.lock.unlock();
        }
    }

    /**
     * Runs once with the fresh value before other threads can read it.
     */
    protected void postCompute(Object value) {
    }
}
