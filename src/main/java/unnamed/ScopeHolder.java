package unnamed;

/**
 * The one empty annotation set, shared by every declaration that carries no annotations.
 */
public final class ScopeHolder {
    public static final EmptyMemberScope EMPTY = new EmptyMemberScope();

    private ScopeHolder() {
    }
}
