package unnamed;

/**
 * A value worked out on first read and then cached. A computed null is cached as NULL_MARKER, so
 * an empty cache and a cached null can be told apart.
 */
public abstract class Lazy {
    public static final Object NULL_MARKER = new Object() {
        @Override
        public String toString() {
            return "NULL_VALUE";
        }
    };

    public abstract Object invoke();

    /**
     * Same as invoke; the form used when the value is read as a delegated property.
     */
    public final Object getValue(Object thisRef, Object property) {
        return invoke();
    }
}
