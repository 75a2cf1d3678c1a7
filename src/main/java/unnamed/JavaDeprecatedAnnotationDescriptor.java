package unnamed;

import java.util.Map;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty1;

public final class JavaDeprecatedAnnotationDescriptor extends LazyAnnotationDescriptor {
    public static final KProperty1[] delegates;
    public final LazyStoredValue allValueArgumentsLazy;

    static {
        // The name and JVM signature must match getAllValueArguments, whose getter reads this
        // entry at index 0.
        delegates = new KProperty1[]{Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(JavaDeprecatedAnnotationDescriptor.class), "allValueArguments", "getAllValueArguments()Ljava/util/Map;"))};
    }

    public JavaDeprecatedAnnotationDescriptor(JavaAnnotationElement annotation, JavaResolverContext c) {
        super(c, annotation, UnsignedTypeNames.annotationName);

        Intrinsics.checkNotNullParameter(annotation, "annotation");
        Intrinsics.checkNotNullParameter(c, "c");
        StorageManagerRef deferredStorage = c.components.storage;

        IndexedTask computation = new IndexedTask(this, 14);
        // Requires the components' storage to be a LockingStorage; any other type throws
        // ClassCastException.
        LockingStorage storageManager = (LockingStorage) deferredStorage;
        // Throws NullPointerException at construction if the storage is null.
        storageManager.getClass();
        this.allValueArgumentsLazy = new LazyStoredValue(storageManager, computation);
    }

    @Override
    public final Map getAllValueArguments() {
        LazyStoredValue lazy = this.allValueArgumentsLazy;
        KProperty1 delegate = delegates[0];
        return (Map) ErrorReporter.getValue(lazy, delegate);
    }
}
