package unnamed;

/**
 * Holds up to maxSize released instances for reuse, so hot paths do not allocate a new object
 * each time; the most recently released instance is handed out first.
 */
public final class ObjectPool {
    public final Object[] pool;
    public int size;

    public ObjectPool(int maxSize) {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("The max pool size must be > 0");
        }
        this.pool = new Object[maxSize];
    }

    /** Takes an instance out of the pool, or returns null when it is empty. */
    public synchronized Object b() {
        if (this.size == 0) {
            return null;
        }
        int last = --this.size;
        Object instance = this.pool[last];
        this.pool[last] = null;
        return instance;
    }
}
