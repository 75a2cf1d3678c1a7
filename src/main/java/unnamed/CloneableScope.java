package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * Makes the built-in interface kotlin.Cloneable, which Java's classes see as a supertype and
 * which gives them the clone method. It is made once, in the declaration that containerFactory
 * picks for the module, and declared in the module so lookups by id find it.
 */
public final class CloneableScope {
    public static final Companion Companion = new Companion();
    public static final UnderlyingName cloneName = UnderlyingName.identifier("Cloneable");
    public static final ClassIdConverter cloneableClassId =
            new ClassIdConverter(ClassName.of("kotlin"), ClassName.of(cloneName));

    public final BuiltInsModule module;
    /** Gives the declaration (a package of the module) that holds Cloneable. */
    public final Function1 containerFactory;
    /** The class; see DispatchLambda case 8. */
    public final LazyStoredValue cloneable;

    public CloneableScope(LockingStorage storage, BuiltInsModule module, Function1 containerFactory) {
        Intrinsics.checkNotNullParameter(module, "moduleDescriptor");
        Intrinsics.checkNotNullParameter(containerFactory, "computeContainingDeclaration");
        this.module = module;
        this.containerFactory = containerFactory;
        this.cloneable = new LazyStoredValue(storage, new DispatchLambda(8, this, storage));
    }

    /** The Cloneable class, made on first request. */
    public ClassDeclaration getCloneable() {
        ClassDeclaration made = (ClassDeclaration) this.cloneable.invoke();
        return this.module.declareClass(cloneableClassId, made);
    }

    /** Holds nothing; stands for the class's static side. */
    public static final class Companion {
        private Companion() {
        }
    }
}
