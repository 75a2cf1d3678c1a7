package unnamed;

/**
 * A page whose inputs can be cleared, after a failed import or when the user switches pages.
 */
public interface Resettable {
    void onReset();
}
