package unnamed;

/**
 * A versioned slot of shared state; the version starts at the value given and grows on every
 * update.
 */
public final class StateStore {
    public int version;
    public Object value;

    public StateStore(int version) {
        this.version = version;
    }

    public synchronized void update(Object newValue) {
        value = newValue;
        version++;
    }
}
