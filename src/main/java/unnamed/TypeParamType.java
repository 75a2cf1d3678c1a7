package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * The type written as a bare type parameter (T or T?). It has no arguments and no annotations of
 * its own; its members are those of the parameter's first bound.
 */
public final class TypeParamType extends UnderlyingTypeRef {
    public static final AnnotationOwner NO_ANNOTATIONS = () -> new EmptyMemberScope();
    public final TypeParam parameter;
    public final boolean nullable;
    public final TypeAttributes attributes;

    public TypeParamType(TypeParam parameter, boolean nullable) {
        this(parameter, nullable, null);
    }

    public TypeParamType(TypeParam parameter, boolean nullable, TypeAttributes attributes) {
        this.parameter = parameter;
        this.nullable = nullable;
        this.attributes = attributes;
    }

    @Override
    public SetProvider getDeclarationDescriptor() {
        List bounds = this.parameter.getUpperBounds();
        if (bounds.isEmpty()) {
            throw new IllegalStateException("Bounds of " + this.parameter + " are not set yet");
        }
        return ((AnnotatedType) bounds.get(0)).getDeclarationDescriptor();
    }

    @Override
    public List getArguments() {
        return Collections.emptyList();
    }

    @Override
    public AnnotationOwner getAnnotationOwner() {
        return NO_ANNOTATIONS;
    }

    @Override
    public boolean isMarkedNullable() {
        return this.nullable;
    }

    @Override
    public UnderlyingTypeRef A0_2(boolean newNullability) {
        return newNullability == this.nullable ? this : new TypeParamType(this.parameter, newNullability, this.attributes);
    }

    @Override
    public UnderlyingTypeRef B0_2(TypeAttributeSet newAttributes) {
        return new TypeParamType(this.parameter, this.nullable, newAttributes);
    }

    /**
     * A type parameter is the same in every module.
     */
    @Override
    public UnderlyingTypeRef D0_2(TypeRefiner kotlinTypeRefiner) {
        return this;
    }

    @Override
    public DescriptorSource getTypeConstructor() {
        return this.parameter.getTypeConstructor();
    }

    @Override
    public String toString() {
        return this.parameter.getName().asString() + (this.nullable ? "?" : "");
    }
}
