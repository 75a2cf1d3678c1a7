package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * The JVM view of the built-ins: what Java's classes add to them, such as the Cloneable
 * supertype. The owner module comes from the settings, read once on first use.
 */
public final class BuiltInsCustomizer {
    public static final Companion Companion = new Companion();

    public final BuiltInsModule module;
    public final LockingStorage storage;
    private final kotlin.Lazy settings;
    /** The type of kotlin.Cloneable; see DispatchLambda case 10. */
    public final LazyStoredValue cloneableType;

    public BuiltInsCustomizer(BuiltInsModule module, LockingStorage storage, Function0 settingsComputation) {
        Intrinsics.checkNotNullParameter(module, "moduleDescriptor");
        Intrinsics.checkNotNullParameter(settingsComputation, "settingsComputation");
        this.module = module;
        this.storage = storage;
        this.settings = kotlin.LazyKt.lazy(settingsComputation);
        this.cloneableType = new LazyStoredValue(storage, new DispatchLambda(10, this, storage));
    }

    /** The settings, naming the module that owns this view. */
    public BuiltInsHolder.Settings getModuleHolder() {
        return (BuiltInsHolder.Settings) this.settings.getValue();
    }

    public UnderlyingTypeRef getCloneableType() {
        return (UnderlyingTypeRef) this.cloneableType.invoke();
    }

    /** Holds nothing; stands for the class's static side. */
    public static final class Companion {
        private Companion() {
        }
    }
}
