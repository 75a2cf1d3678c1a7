package unnamed;

/**
 * A simple (not flexible) type. Every change it supports gives back a simple type again.
 */
public abstract class UnderlyingTypeRef extends ResolvedType implements SimpleTypeRef {
    /**
     * The same type with the given nullability.
     */
    public abstract UnderlyingTypeRef A0_2(boolean newNullability);

    /**
     * The same type with other attributes.
     */
    public abstract UnderlyingTypeRef B0_2(TypeAttributeSet newAttributes);

    public abstract UnderlyingTypeRef D0_2(TypeRefiner kotlinTypeRefiner);

    /**
     * The attributes this type carries. A type that keeps none of its own answers null, as a type
     * made without attributes does.
     */
    public TypeAttributeSet getAttributes() {
        return null;
    }

    @Override
    public ResolvedType x0(boolean newNullability) {
        return A0_2(newNullability);
    }

    @Override
    public ResolvedType y0(TypeRefiner kotlinTypeRefiner) {
        return D0_2(kotlinTypeRefiner);
    }

    @Override
    public AnnotatedType v0(TypeRefiner kotlinTypeRefiner) {
        return D0_2(kotlinTypeRefiner);
    }

    /**
     * Simple types keep their attributes as a TypeAttributeSet, so the replacement must be one.
     */
    @Override
    public AnnotatedType replaceAttributes(TypeAttributes replacement) {
        return B0_2((TypeAttributeSet) replacement);
    }
}
