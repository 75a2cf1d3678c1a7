/*
 * Generates one synthetic member function named clone for the class descriptor. generateMethods
 * creates the function, gives it the class's default type as its return type, and returns it as a
 * one-element list.
 */
package unnamed;

import java.util.List;

public final class CloneMethodFactory extends MethodFactoryBase {
    public static final UnderlyingName CLONE_NAME;

    static {
        CLONE_NAME = UnderlyingName.of("clone");
    }

    public CloneMethodFactory(StorageManagerRef storageManager, ClassDescriptorBase classDescriptor) {
        super(storageManager, classDescriptor);
    }

    @Override
    public final List generateMethods() {
        SimpleFunction cloneFunction = SimpleFunction.create(this.descriptor, CloneMethodFactory.CLONE_NAME, 1, ScopeHolder.EMPTY);

        AnnotatedType returnType = this.descriptor.getDefaultType();

        // The any-type of the type constructor's kind is cast to UnderlyingTypeRef; a result of
        // any other class fails with ClassCastException.
        UnderlyingTypeRef underlyingTypeRef = (UnderlyingTypeRef) this.descriptor.getTypeConstructor().getKind().anyType();
        SourceElement sourceElement = SourceElements.NO_SOURCE;
        // The null first argument and the three empty lists are passed as given, together with the
        // any-type, the constant 3 and no source element.
        cloneFunction.initialize(null, returnType, java.util.Collections.emptyList(), java.util.Collections.emptyList(), java.util.Collections.emptyList(), underlyingTypeRef, 3, sourceElement);

        return kotlin.collections.CollectionsKt.listOf(cloneFunction);
    }
}
