package unnamed;

import java.util.List;

/**
 * The type written as a bare type parameter (T or T?). It has no arguments and no annotations of
 * its own; its members are those of the parameter's first bound.
 */
public final class TypeParamType extends PlainSimpleType {
    public final TypeParam parameter;
    public final TypeAttributes attributes;

    public TypeParamType(TypeParam parameter, boolean nullable) {
        this(parameter, nullable, null);
    }

    public TypeParamType(TypeParam parameter, boolean nullable, TypeAttributes attributes) {
        super(nullable);
        this.parameter = parameter;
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
    public UnderlyingTypeRef A0_2(boolean newNullability) {
        return newNullability == this.nullable ? this : new TypeParamType(this.parameter, newNullability, this.attributes);
    }

    @Override
    public UnderlyingTypeRef B0_2(TypeAttributeSet newAttributes) {
        return new TypeParamType(this.parameter, this.nullable, newAttributes);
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
