package unnamed;

/**
 * Hears a yes/no state each time it changes.
 */
public interface BooleanListener {
    void onChanged(boolean flag);
}
