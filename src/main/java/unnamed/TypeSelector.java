package unnamed;

/**
 * Picks how a type is resolved in a given state. Selectors are shared, stateless objects; the
 * state passed to {@link #select} carries the resolver that does the work.
 */
public abstract class TypeSelector {
    /** Options of this selector; the shared instances use none. */
    public final int flags;

    public TypeSelector(int flags) {
        this.flags = flags;
    }

    public abstract SelectionResult select(SelectorState state, TypeKey type);
}
