package unnamed;

/**
 * Told when the font of a text it draws has finished loading (or failed to), so it can measure
 * and lay the text out again.
 */
public interface FontListener {
    void notifyLoaded();
}
