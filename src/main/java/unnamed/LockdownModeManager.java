package unnamed;

/**
 * Keeps a mode in step with a value posted to the main thread; update applies the new value.
 */
public interface LockdownModeManager {
    void update(int value);
}
