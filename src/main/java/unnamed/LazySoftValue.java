/*
 * Caches a lazily computed value behind a soft reference, so the garbage collector may clear it
 * under memory pressure and the next invoke recomputes it with the initializer. A non-null
 * constructor value seeds the cache.
 */
package unnamed;

import java.lang.ref.SoftReference;

public final class LazySoftValue extends Lazy implements ResultSupplier {
    public volatile SoftReference softValue = null;
    public final ResultSupplier initializer;

    public LazySoftValue(Object value, ResultSupplier initializer) {
        if (initializer == null) {
            throw new IllegalArgumentException("Argument for @NotNull parameter 'initializer' of kotlin/reflect/jvm/internal/ReflectProperties$LazySoftVal.<init> must not be null");
        }

        this.initializer = initializer;
        if (value != null) {
            this.softValue = new SoftReference(value);
        }

    }

    @Override
    public final Object invoke() {
        // A stored marker stands for a computed null value
        Object DONE = Lazy.NULL_MARKER;
        Object result = null;
        SoftReference currentValue = this.softValue;
        if (currentValue != null) {
            Object v = currentValue.get();
            if (v != null) {
                result = v == DONE ? null : v;
                return result;
            }
        }

        result = this.initializer.invoke();
        // A null result is stored as the marker so a later call returns null without recomputing;
        // with no locking, concurrent callers that miss may each run the initializer.
        this.softValue = new SoftReference(result != null ? result : DONE);
        return result;
    }

}
