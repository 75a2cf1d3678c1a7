package unnamed;

/**
 * Something that can hand out annotations for a declaration; a source with none returns the
 * shared empty set.
 */
public interface ScopeProvider {
    ItemCollection getEmptyScope(int kind);
}
