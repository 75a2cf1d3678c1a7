/*
 * Exposes a list of annotation items through the ItemCollection interface. The list is held in a
 * LazyStoredValue built from the storage manager and the compute supplier. isEmpty and iterator
 * both read that list through ErrorReporter.getValue, using the stored value and the property
 * reference for annotations. contains and find pass this collection to ItemCollectionDefaults.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty1;

public class AnnotationsIterable implements ItemCollection {
    public static final KProperty1[] delegatedProperties;
    public final LazyStoredValue annotations;

    static {
        // Holds one property reference, for annotations, with a getter that returns a List.
        // isEmpty and iterator pass index 0 together with the stored value on every read.
        delegatedProperties = new KProperty1[]{Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AnnotationsIterable.class), "annotations", "getAnnotations()Ljava/util/List;"))};
    }

    public AnnotationsIterable(StorageManagerRef storageManager, ResultSupplier compute) {
        // storageManager must be a LockingStorage, or this cast throws ClassCastException.
        this.annotations = new LazyStoredValue((LockingStorage) storageManager, compute);
    }

    @Override // unnamed.ItemCollection
    public final boolean contains(ClassName classId) {
        return ItemCollectionDefaults.contains(this, classId);
    }

    @Override // unnamed.ItemCollection
    public final AnnotationItem find(ClassName classId) {
        return (AnnotationItem) ItemCollectionDefaults.find(this, classId);
    }

    @Override // unnamed.ItemCollection
    public boolean isEmpty() {
        LazyStoredValue lazyValue = this.annotations;
        KProperty1 property = delegatedProperties[0];
        // The stored result is cast to List, so any other value type throws ClassCastException
        // here and in iterator.
        return ((List) ErrorReporter.getValue(lazyValue, property)).isEmpty();
    }

    @Override // unnamed.ItemCollection
    public final Iterator iterator() {
        LazyStoredValue lazyValue = this.annotations;
        KProperty1 property = delegatedProperties[0];
        return ((List) ErrorReporter.getValue(lazyValue, property)).iterator();
    }
}
