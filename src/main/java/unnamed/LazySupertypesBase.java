/*
 * Base for type constructors whose supertypes come from a lazily computed value built on a storage
 * manager, and whose equality rests on their root classifier. getKeys reads the supertypes from
 * that value, while equals and hashCode both treat error and local classifiers as equal only to
 * themselves.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

public abstract class LazySupertypesBase implements DescriptorSource {
    public int cachedHashCode;
    public final LazyComputedValue lazySupertypes;

    public LazySupertypesBase(StorageManagerRef storageManager) {
        Intrinsics.checkNotNullParameter(storageManager, "storageManager");
        ComputeLambda computation = new ComputeLambda(this, 0);
        PostComputeLambda postCompute = new PostComputeLambda(this, 4);
        // storageManager must be a LockingStorage, or the cast throws ClassCastException.
        LockingStorage storage = (LockingStorage) storageManager;
        this.lazySupertypes = new LazyComputedValue(storage, computation, postCompute);
    }

    public List filterSupertypes(List list) {
        // Returns the list unchanged; subclasses may override it to drop entries.
        return list;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        // Cheap checks run first: the hash codes and the parameter counts must match before the
        // roots are compared.
        if (!(obj instanceof DescriptorSource) || obj.hashCode() != hashCode()
                || ((DescriptorSource) obj).getParameters().size() != getParameters().size()) {
            return false;
        }
        ClassifierDescriptor supertypes = (ClassifierDescriptor) getRoot();
        ClassifierDescriptor classifierDescriptor = (ClassifierDescriptor) ((DescriptorSource) obj).getRoot();
        if (classifierDescriptor == null) {
            return false;
        }
        // Error and local classifiers never equal another instance, which matches hashCode giving
        // them an identity hash.
        if (ErrorTypes.isError(supertypes) || ClassifierChecks.isLocalClassifier(supertypes)
                || ErrorTypes.isError(classifierDescriptor)
                || ClassifierChecks.isLocalClassifier(classifierDescriptor)) {
            return false;
        }
        return isEqualClassifier(classifierDescriptor);
    }

    @Override
    public final List getKeys() {
        // Invokes the lazy value and reads the supertypes list off the SupertypeHolder it returns;
        // the cast fails if the value is any other type.
        return ((SupertypeHolder) this.lazySupertypes.invoke()).supertypes;
    }

    @Override
    public final int hashCode() {
        // Zero means not yet computed, so a qualified name whose hash is 0 is recomputed on every
        // call.
        int i = this.cachedHashCode;
        if (i != 0) {
            return i;
        }
        ClassifierDescriptor root = (ClassifierDescriptor) getRoot();
        int fqNameUnsafe = (ErrorTypes.isError(root) || ClassifierChecks.isLocalClassifier(root))
                ? System.identityHashCode(this)
                : ClassifierChecks.getQualifiedName(root).fqName.hashCode();
        this.cachedHashCode = fqNameUnsafe;
        return fqNameUnsafe;
    }

    public abstract Collection computeSupertypes();

    public abstract DeclarationDescriptor getContainingDeclaration();

    public abstract AnnotatedType getSourceElement();

    public abstract boolean isEqualClassifier(ClassifierDescriptor classifier);
}
