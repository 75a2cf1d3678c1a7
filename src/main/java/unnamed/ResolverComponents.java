package unnamed;

/**
 * The parts every lazily resolved Java declaration shares: the storage its lazy values live in
 * and the factory that records where each declaration was read from.
 */
public final class ResolverComponents {
    public final StorageManagerRef storage;
    public final SourceElementFactory sourceElementFactory;
    /** Finds Java classes by name. */
    public final ClassFinder finder;
    /** Finds compiled Kotlin classes (with metadata) by name. */
    public final Object classFinder;
    public final Object descriptorResolver;
    public final Object signaturePropagator;
    public final Object errorReporter;
    public final Object resolverCache;
    public final Object propertyEvaluator;
    public final Object conversionResolver;
    public final Object moduleClassResolver;
    public final Object partProvider;
    public final Object loopChecker;
    /** The module the declarations belong to; its built-ins give the types of annotations. */
    public final BuiltInsModule module;
    public final Object reflectionTypes;
    /** Works out the default nullability a declaration's annotations set for its scope. */
    public final TypeQualifiers.Resolver qualifierResolver;
    public final Object typeEnhancement;
    public final Object signatureEnhancement;
    public final Object classesTracker;
    public final Object settings;
    public final Object typeChecker;
    public final Object enhancementState;

    public ResolverComponents(StorageManagerRef storage, SourceElementFactory sourceElementFactory) {
        this(storage, null, null, null, null, null, null, null, null, sourceElementFactory, null, null, null, null,
                null, new TypeQualifiers.Resolver(), null, null, null, null, null, null);
    }

    /**
     * All parts given; a resolver made for one nested declaration copies them from the outer one.
     */
    public ResolverComponents(StorageManagerRef storage, ClassFinder finder, Object classFinder,
            Object descriptorResolver, Object signaturePropagator, Object errorReporter, Object resolverCache,
            Object propertyEvaluator, Object conversionResolver, SourceElementFactory sourceElementFactory,
            Object moduleClassResolver, Object partProvider, Object loopChecker, BuiltInsModule module,
            Object reflectionTypes, TypeQualifiers.Resolver qualifierResolver, Object typeEnhancement,
            Object signatureEnhancement, Object classesTracker, Object settings, Object typeChecker,
            Object enhancementState) {
        this.storage = storage;
        this.finder = finder;
        this.classFinder = classFinder;
        this.descriptorResolver = descriptorResolver;
        this.signaturePropagator = signaturePropagator;
        this.errorReporter = errorReporter;
        this.resolverCache = resolverCache;
        this.propertyEvaluator = propertyEvaluator;
        this.conversionResolver = conversionResolver;
        this.sourceElementFactory = sourceElementFactory;
        this.moduleClassResolver = moduleClassResolver;
        this.partProvider = partProvider;
        this.loopChecker = loopChecker;
        this.module = module;
        this.reflectionTypes = reflectionTypes;
        this.qualifierResolver = qualifierResolver;
        this.typeEnhancement = typeEnhancement;
        this.signatureEnhancement = signatureEnhancement;
        this.classesTracker = classesTracker;
        this.settings = settings;
        this.typeChecker = typeChecker;
        this.enhancementState = enhancementState;
    }
}
