package unnamed;

import java.util.List;

public final class CloneMethodFactory extends MethodFactoryBase {
    public static final UnderlyingName CLONE_NAME;

    static {
        CLONE_NAME = UnderlyingName.of("clone");
    }

    public CloneMethodFactory(DescriptorSource descriptorSource, ClassDescriptor classDescriptor) {
        super(descriptorSource, classDescriptor);
    }

    @Override
    public final List generateMethods() {
        // The descriptor is created under the fixed name "clone".
        SimpleFunction cloneFunction = ClonedFunction.createCloneDescriptor(this.descriptor, CloneMethodFactory.CLONE_NAME, 1, ObjectTypes.OBJECT_TYPE);

        // The declared return type is the class's own default type rather than Object.
        AnnotatedType returnType = this.descriptor.getDefaultType();

        UnderlyingTypeRef underlyingTypeRef = DescriptorResolver.resolve(this.descriptor).resolve();
        SourceElement sourceElement = SourceElements.NO_SOURCE;
        cloneFunction.initialize(null, returnType, EmptyValues.EMPTY, EmptyValues.EMPTY, EmptyValues.EMPTY, underlyingTypeRef, 3, sourceElement);

        // Always returns exactly one method.
        return kotlin.collections.CollectionsKt.listOf(cloneFunction);
    }
}
