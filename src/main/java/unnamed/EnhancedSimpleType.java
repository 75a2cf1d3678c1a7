/*
 * Wraps a delegate type and keeps an enhancement beside it. Attributes come straight from the
 * delegate, and each method that derives a new type rewraps the result with the enhancement,
 * changing the enhancement alongside the delegate when nullability changes or the type is refined.
 */
package unnamed;

/**
 * A simple type together with the enhancement a Java signature gives it. It answers as the plain
 * type; the enhancement travels along with every copy.
 */
public final class EnhancedSimpleType extends DelegatingTypeBase {
    public final UnderlyingTypeRef delegate;
    public final AnnotatedType enhancement;

    public EnhancedSimpleType(UnderlyingTypeRef delegate, AnnotatedType enhancement) {
        Intrinsics.checkNotNullParameter(delegate, "delegate");
        Intrinsics.checkNotNullParameter(enhancement, "enhancement");
        this.delegate = delegate;
        this.enhancement = enhancement;
    }

    @Override
    public UnderlyingTypeRef C0() {
        return this.delegate;
    }

    /**
     * A replaced delegate is rewrapped with this same enhancement object, unchanged.
     */
    @Override
    public DelegatingTypeBase E0(UnderlyingTypeRef delegate) {
        return new EnhancedSimpleType(delegate, this.enhancement);
    }

    @Override
    public TypeAttributeSet getAttributes() {
        return this.delegate.getAttributes();
    }

    @Override
    public UnderlyingTypeRef A0_2(boolean newNullability) {
        // Nullability is applied to both sides so they agree, whereas replacing attributes below
        // passes the enhancement on as it is.
        return (UnderlyingTypeRef) TypeUtilsRef.wrapEnhancement(this.delegate.A0_2(newNullability),
                this.enhancement.unwrap().x0(newNullability));
    }

    @Override
    public UnderlyingTypeRef B0_2(TypeAttributeSet newAttributes) {
        return (UnderlyingTypeRef) TypeUtilsRef.wrapEnhancement(this.delegate.B0_2(newAttributes), this.enhancement);
    }

    @Override
    public UnderlyingTypeRef D0_2(TypeRefiner kotlinTypeRefiner) {
        return new EnhancedSimpleType(this.delegate.D0_2(kotlinTypeRefiner), this.enhancement.unwrap().y0(kotlinTypeRefiner));
    }
}
