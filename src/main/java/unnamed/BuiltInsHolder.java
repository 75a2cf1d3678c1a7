package unnamed;

import java.util.Collections;

import kotlin.jvm.functions.Function0;

/**
 * The built-in types (Any and the primitives, and the other classes of the kotlin package) as
 * seen on the JVM. The JVM part is worked out on first use from the settings given to initialize,
 * which name the module that owns the JVM view.
 */
public class BuiltInsHolder implements DescriptorKind {
    private static final ClassName ANY = ClassName.of("kotlin.Any");

    public final LockingStorage storage;
    private final BuiltInsModule builtInsModule;
    /** Gives the settings; set by initialize. */
    private Function0 settingsComputation;
    /** The JVM part; see DispatchLambda case 9. */
    public final LazyStoredValue customizer;

    public BuiltInsHolder(LockingStorage storage) {
        this.storage = storage;
        this.builtInsModule = new BuiltInsModule(UnderlyingName.special("<built-ins module>"), this);
        this.customizer = new LazyStoredValue(storage, new DispatchLambda(9, this, storage));
    }

    public BuiltInsModule getBuiltInsModule() {
        return this.builtInsModule;
    }

    /**
     * Names the module that owns the JVM view of the built-ins. Must run before the JVM part is
     * first read.
     */
    public void initialize(BuiltInsModule ownerModule, boolean additionalBuiltInsSupported) {
        Settings settings = new Settings(ownerModule, additionalBuiltInsSupported);
        this.settingsComputation = () -> settings;
    }

    public Settings getSettings() {
        Function0 computation = this.settingsComputation;
        if (computation == null) {
            throw new AssertionError("JvmBuiltins instance has not been initialized properly");
        }
        return (Settings) computation.invoke();
    }

    public BuiltInsCustomizer getCustomizer() {
        return (BuiltInsCustomizer) this.customizer.invoke();
    }

    /**
     * The built-in class of this name, declared in the built-ins module on first request. Every
     * class but Any has Any as its supertype.
     */
    public ClassDeclaration getBuiltInClassByFqName(ClassName fqName) {
        ClassIdConverter classId = ClassIdConverter.toClassId(fqName);
        ClassDeclaration found = this.builtInsModule.getDeclaredClass(classId);
        if (found != null) {
            return found;
        }
        ClassDeclaration declared;
        if (fqName.equals(ANY)) {
            declared = new ClassDeclaration(this.builtInsModule, fqName, 3, 1, Collections.emptyList());
        } else {
            declared = new ClassDeclaration(this.builtInsModule, fqName, 1, 1, Collections.singletonList(getAnyType()));
        }
        return this.builtInsModule.declareClass(classId, declared);
    }

    public UnderlyingTypeRef getAnyType() {
        return getBuiltInClassByFqName(ANY).getDefaultType();
    }

    @Override
    public AnnotatedType anyType() {
        return getAnyType();
    }

    @Override
    public AnnotatedType primitiveType(PrimitiveTypeEnum type) {
        return getBuiltInClassByFqName(ClassName.of("kotlin." + type.typeName.asString())).getDefaultType();
    }

    /** Which module owns the JVM view of the built-ins, and whether it may add members to them. */
    public static final class Settings {
        public final BuiltInsModule module;
        public final boolean additionalBuiltInsSupported;

        public Settings(BuiltInsModule module, boolean additionalBuiltInsSupported) {
            this.module = module;
            this.additionalBuiltInsSupported = additionalBuiltInsSupported;
        }
    }
}
