/*
 * Queries about the declaration, arguments, annotations, nullability and constructor all go to the
 * lower bound. Each method that changes the type rebuilds both bounds alike through
 * TypeUtilsRef.flexibleType and rewraps the result with the enhancement through
 * TypeUtilsRef.wrapEnhancement.
 */
package unnamed;

import java.util.List;

/**
 * A flexible type between two simple bounds, answering as its lower bound. It may carry the
 * enhancement a Java signature gives it; every copy made of it keeps that enhancement.
 */
public final class BoundedFlexibleType extends FlexibleTypeRef {
    public final AnnotatedType enhancement;

    public BoundedFlexibleType(UnderlyingTypeRef lowerBound, UnderlyingTypeRef upperBound, AnnotatedType enhancement) {
        super(lowerBound, upperBound);
        this.enhancement = enhancement;
    }

    @Override
    public UnderlyingTypeRef getDelegate() {
        return this.lowerBound;
    }

    @Override
    public SetProvider getDeclarationDescriptor() {
        return getDelegate().getDeclarationDescriptor();
    }

    @Override
    public List getArguments() {
        return getDelegate().getArguments();
    }

    @Override
    public AnnotationOwner getAnnotationOwner() {
        return getDelegate().getAnnotationOwner();
    }

    @Override
    public boolean isMarkedNullable() {
        return getDelegate().isMarkedNullable();
    }

    @Override
    public DescriptorSource getTypeConstructor() {
        return getDelegate().getTypeConstructor();
    }

    @Override
    public AnnotatedType replaceAttributes(TypeAttributes replacement) {
        TypeAttributeSet attributes = (TypeAttributeSet) replacement;
        // Both bounds get the same attributes, but the enhancement is passed on unchanged, unlike
        // the nullability and refiner copies below, which rebuild it as well.
        ResolvedType copy = TypeUtilsRef.flexibleType(this.lowerBound.B0_2(attributes), this.upperBound.B0_2(attributes));
        return TypeUtilsRef.wrapEnhancement(copy, this.enhancement);
    }

    @Override
    public ResolvedType x0(boolean newNullability) {
        ResolvedType copy = TypeUtilsRef.flexibleType(this.lowerBound.A0_2(newNullability), this.upperBound.A0_2(newNullability));
        // A null enhancement stays null; otherwise it is unwrapped and given the same new
        // nullability, so it agrees with the rebuilt bounds.
        return TypeUtilsRef.wrapEnhancement(copy, this.enhancement != null ? this.enhancement.unwrap().x0(newNullability) : null);
    }

    @Override
    public ResolvedType y0(TypeRefiner kotlinTypeRefiner) {
        ResolvedType copy = TypeUtilsRef.flexibleType(this.lowerBound.D0_2(kotlinTypeRefiner), this.upperBound.D0_2(kotlinTypeRefiner));
        // As with nullability, the enhancement is refined by the same refiner so that it stays in
        // step with the bounds.
        return TypeUtilsRef.wrapEnhancement(copy, this.enhancement != null ? this.enhancement.unwrap().y0(kotlinTypeRefiner) : null);
    }

    @Override
    public AnnotatedType v0(TypeRefiner kotlinTypeRefiner) {
        return y0(kotlinTypeRefiner);
    }

    @Override
    public String toString() {
        // Written as (lower..upper); the enhancement is not shown.
        return "(" + this.lowerBound + ".." + this.upperBound + ")";
    }
}
