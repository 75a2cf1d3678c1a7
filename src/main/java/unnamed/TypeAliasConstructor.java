package unnamed;

/**
 * A constructor called through a type alias: it stands for a constructor of the class the alias
 * expands to, with the alias's type parameters.
 */
public final class TypeAliasConstructor extends FunctionDeclImpl implements ConstructorDecl {
    public static final Companion Companion = new Companion();

    public final StorageManagerRef storage;
    public final TypeAliasDecl typeAlias;
    /** The class's own constructor this one calls. */
    public final ConstructorDecl underlyingConstructor;
    /**
     * This constructor with the class constructor's receivers substituted by the alias's
     * expansion, or null when the alias doesn't expand to a class; see DispatchLambda case 26.
     */
    private final kotlin.Lazy withDispatchReceiver;

    public TypeAliasConstructor(StorageManagerRef storage, TypeAliasDecl typeAlias, ConstructorDecl underlyingConstructor,
            TypeAliasConstructor original, ItemCollection annotations, int kind, SourceElement source) {
        super(typeAlias, original, UnderlyingName.special("<init>"), annotations, kind, source);
        this.storage = storage;
        this.typeAlias = typeAlias;
        this.underlyingConstructor = underlyingConstructor;
        this.withDispatchReceiver = kotlin.LazyKt.lazy(() -> new DispatchLambda(26, this, underlyingConstructor).invoke());
    }

    public TypeAliasConstructor getWithDispatchReceiver() {
        return (TypeAliasConstructor) this.withDispatchReceiver.getValue();
    }

    /** On the JVM the call goes to the class's constructor, so it has that one's descriptor. */
    @Override
    public String getJvmDescriptor() {
        return this.underlyingConstructor.getJvmDescriptor();
    }

    /** Holds nothing; stands for the class's static side. */
    public static final class Companion {
        private Companion() {
        }
    }
}
