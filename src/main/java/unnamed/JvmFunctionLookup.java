package unnamed;

/**
 * Finds the one function of a class or package that has a given JVM signature, as Kotlin metadata
 * names it.
 */
public final class JvmFunctionLookup {
    public final DeclarationContainer container;
    /** The JVM signature to match, name and descriptor. */
    public final String signature;

    public JvmFunctionLookup(DeclarationContainer container, String signature) {
        this.container = container;
        this.signature = signature;
    }

    /**
     * The function named name ("<init>" for a constructor) with this lookup's signature; throws
     * ReflectionResolveError unless exactly one matches. See DispatchLambda case 12.
     */
    public FunctionDecl find(String name) {
        return (FunctionDecl) new DispatchLambda(12, this, name).invoke();
    }
}
