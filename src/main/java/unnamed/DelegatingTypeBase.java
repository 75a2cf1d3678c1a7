package unnamed;

import java.util.List;

/**
 * A simple type that wraps another (C0) and answers every question about itself from it. A
 * subclass decides what it adds and how to rebuild itself around a new delegate (E0).
 */
public abstract class DelegatingTypeBase extends UnderlyingTypeRef {
    public abstract UnderlyingTypeRef C0();

    public abstract DelegatingTypeBase E0(UnderlyingTypeRef delegate);

    @Override
    public SetProvider getDeclarationDescriptor() {
        return C0().getDeclarationDescriptor();
    }

    @Override
    public List getArguments() {
        return C0().getArguments();
    }

    @Override
    public AnnotationOwner getAnnotationOwner() {
        return C0().getAnnotationOwner();
    }

    @Override
    public boolean isMarkedNullable() {
        return C0().isMarkedNullable();
    }

    @Override
    public DescriptorSource getTypeConstructor() {
        return C0().getTypeConstructor();
    }

    @Override
    public String toString() {
        return C0().toString();
    }
}
