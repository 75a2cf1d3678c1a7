package unnamed;

public final class TypeSubstitutor extends LongArrayUtils {

    public final TypeMapper typeResolver;
    public final TypeArgumentMapper typeMapper;

    public TypeSubstitutor(TypeMapper typeResolver, TypeArgumentMapper typeMapper) {
        super(0);
        this.typeResolver = typeResolver;
        this.typeMapper = typeMapper;
    }

    /**
     * Maps the projection to its underlying type, substitutes it, and simplifies the result. It
     * throws instead of returning null when simplification yields nothing.
     */
    @Override
    public final TypeProjection expandType(TypeSubstitutionState state, ProjectionType type) {
        Intrinsics.checkNotNullParameter(state, "state");
        Intrinsics.checkNotNullParameter(type, "type");
        TypeMapper typeResolver = this.typeResolver;
        UnderlyingTypeRef underlying = typeResolver.toUnderlyingType(type);
        UnderlyingTypeRef result = typeResolver.simplify(this.typeMapper.substitute(1, underlying));
        Intrinsics.checkNotNull(result);
        return result;
    }
}
