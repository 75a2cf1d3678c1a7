/*
 * Represents a type as a delegate plus an abbreviation, both UnderlyingTypeRef values, and answers
 * each transformation by building a new AbbreviatedType instead of changing this one. Nullability
 * changes reach both parts, while attribute changes and delegate swaps touch only the delegate.
 */
package unnamed;

public final class AbbreviatedType extends DelegatingTypeBase {

    public final UnderlyingTypeRef delegate;
    public final UnderlyingTypeRef abbreviation;

    public AbbreviatedType(UnderlyingTypeRef delegate, UnderlyingTypeRef abbreviation) {
        Intrinsics.checkNotNullParameter(delegate, "delegate");
        Intrinsics.checkNotNullParameter(abbreviation, "abbreviation");
        this.delegate = delegate;
        this.abbreviation = abbreviation;
    }

    @Override
    public UnderlyingTypeRef C0() {
        return this.delegate;
    }

    @Override
    public DelegatingTypeBase E0(UnderlyingTypeRef delegate) {
        return new AbbreviatedType(delegate, this.abbreviation);
    }

    @Override
    public AbbreviatedType A0_2(boolean newNullability) {
        UnderlyingTypeRef first = this.delegate.A0_2(newNullability);
        UnderlyingTypeRef second = this.abbreviation.A0_2(newNullability);
        return new AbbreviatedType(first, second);
    }

    @Override
    public UnderlyingTypeRef B0_2(TypeAttributeSet newAttributes) {
        Intrinsics.checkNotNullParameter(newAttributes, "newAttributes");
        return new AbbreviatedType(this.delegate.B0_2(newAttributes), this.abbreviation);
    }

    @Override
    public AbbreviatedType D0_2(TypeRefiner kotlinTypeRefiner) {
        Intrinsics.checkNotNullParameter(kotlinTypeRefiner, "kotlinTypeRefiner");
        UnderlyingTypeRef refinedDelegate = this.delegate;
        Intrinsics.checkNotNullParameter(refinedDelegate, "type");
        UnderlyingTypeRef refinedAbbreviation = this.abbreviation;
        Intrinsics.checkNotNullParameter(refinedAbbreviation, "type");
        return new AbbreviatedType(refinedDelegate, refinedAbbreviation);
    }

    @Override
    public AnnotatedType v0(TypeRefiner kotlinTypeRefiner) {
        return D0_2(kotlinTypeRefiner);
    }

    @Override
    public ResolvedType x0(boolean newNullability) {
        return A0_2(newNullability);
    }

    @Override
    public ResolvedType y0(TypeRefiner kotlinTypeRefiner) {
        return D0_2(kotlinTypeRefiner);
    }
}
