/*
 * Expands a type for supertype handling by lowering it to a simple type, substituting it through
 * the mapper, and converting the result back. A null result fails the not-null check.
 */
package unnamed;

public final class TypeSubstitutor extends SupertypesPolicy {

    public final TypeMapper typeResolver;
    public final Substitutor typeMapper;

    public TypeSubstitutor(TypeMapper typeResolver, Substitutor typeMapper) {
        super(0);
        this.typeResolver = typeResolver;
        this.typeMapper = typeMapper;
    }

    @Override
    public final SimpleTypeRef expandType(TypeSubstitutionState state, TypeMarker type) {
        Intrinsics.checkNotNullParameter(state, "state");
        Intrinsics.checkNotNullParameter(type, "type");
        TypeMapper typeResolver = this.typeResolver;
        // The input is lowered first because the substitutor works on the lowered form, and the
        // result is converted back afterwards.
        UnderlyingTypeRef underlying = (UnderlyingTypeRef) typeResolver.lowerSimpleType(type);
        UnderlyingTypeRef result = (UnderlyingTypeRef) typeResolver.toSimpleType(this.typeMapper.substitute(1, underlying));
        Intrinsics.checkNotNull(result);
        return result;
    }
}
