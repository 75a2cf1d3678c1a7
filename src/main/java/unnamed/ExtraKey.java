package unnamed;

/**
 * The key of one extra a view model is created with (such as the saved-state owner or the
 * default arguments); keys are compared by identity.
 */
public interface ExtraKey<T> {
}
