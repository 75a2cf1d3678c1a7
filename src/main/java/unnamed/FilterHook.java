package unnamed;

/**
 * Waits for the text formatter's data to load: reapply() runs once it has loaded, release() when
 * loading failed. Each does nothing unless a hook needs it.
 */
public abstract class FilterHook {
    public void reapply() {
    }

    public void release() {
    }
}
