package unnamed;

import java.util.Map;

public final class LazyAnnotationDescriptor2 extends LazyAnnotationDescriptor {
    public static final PropertyRef[] delegates;
    public final LazyValue allValueArgumentsLazy;

    static {
        ReflectionSupport factory = ProviderHolder.INSTANCE;
        ClassRef ownerClass = factory.classOf(LazyAnnotationDescriptor2.class);
        // The name and JVM signature must match getAllValueArguments, whose getter reads this
        // entry at index 0.
        delegates = new PropertyRef[]{factory.propertyOf(new PropertyRefImpl(ownerClass, "allValueArguments", "getAllValueArguments()Ljava/util/Map;"))};
    }

    public LazyAnnotationDescriptor2(AnnotationSource annotation, RequestBuilder c) {
        super(c, annotation, UnsignedTypeNames.annotationName);

        Intrinsics.k(annotation, "annotation");
        Intrinsics.k(c, "c");
        Storage deferredStorage = ((ResolverParts) c.components).storage;

        IndexedTask computation = new IndexedTask(this, 14);
        // Requires the components' storage to be a LockedStorage; any other type throws
        // ClassCastException.
        LockedStorage storageManager = (LockedStorage) deferredStorage;
        // Throws NullPointerException at construction if the storage is null.
        storageManager.getClass();
        this.allValueArgumentsLazy = new LazyValue(storageManager, computation);
    }

    @Override
    public final Map getAllValueArguments() {
        LazyValue lazy = this.allValueArgumentsLazy;
        PropertyRef delegate = delegates[0];
        return (Map) ErrorReporter.getValue(lazy, delegate);
    }
}
