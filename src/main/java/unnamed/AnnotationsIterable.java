package unnamed;

import java.util.Iterator;
import java.util.List;

public class AnnotationsIterable implements ItemCollection {
    public static final PropertyRef[] delegatedProperties;
    public final LazyStoredValue annotations;

    static {
        ReflectionProvider provider = ProviderHolder.INSTANCE;
        // Property reference for "annotations", passed to ErrorReporter.resolve when the list is
        // read.
        delegatedProperties = new PropertyRef[]{provider.propertyRef(new NamedPropertyRef(provider.classRef(AnnotationsIterable.class), "annotations", "getAnnotations()Ljava/util/List;"))};
    }

    public AnnotationsIterable(StorageHandle storageManager, ResultSupplier compute) {
        // The storage manager must be a LockingStorage, or the cast throws.
        this.annotations = new LazyStoredValue((LockingStorage) storageManager, compute);
    }

    @Override // unnamed.ItemCollection
    public final boolean contains(ClassName classId) {
        return Encoder.hasEntry(this, classId);
    }

    @Override // unnamed.ItemCollection
    public final AnnotationItem find(ClassName classId) {
        return Encoder.findEntry(this, classId);
    }

    @Override // unnamed.ItemCollection
    public boolean isEmpty() {
        LazyStoredValue lazyValue = this.annotations;
        PropertyRef property = delegatedProperties[0];
        // isEmpty and iterator both read the list through the same delegated property.
        return ((List) ErrorReporter.resolve(lazyValue, property)).isEmpty();
    }

    @Override // unnamed.ItemCollection
    public final Iterator iterator() {
        LazyStoredValue lazyValue = this.annotations;
        PropertyRef property = delegatedProperties[0];
        return ((List) ErrorReporter.resolve(lazyValue, property)).iterator();
    }
}
