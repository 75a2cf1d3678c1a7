package unnamed;

/**
 * The state a selector picks in: the resolver that turns a type into a result, either always or
 * only through the default route.
 */
public final class SelectorState {
    public interface Resolver {
        /** Resolves the type whatever its configuration says. */
        SelectionResult resolveAlways(TypeKey type);

        /** Resolves the type the way its configuration says by default. */
        SelectionResult resolveDefault(TypeKey type);
    }

    public final Resolver resolver;

    public SelectorState(Resolver resolver) {
        this.resolver = resolver;
    }
}
