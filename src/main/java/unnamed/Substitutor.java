package unnamed;

/**
 * Applies a TypeMapping to types. A type whose constructor the mapping knows is replaced by the
 * mapped type; any other type is handed back as it is.
 */
public final class Substitutor {
    public final TypeMapping mapping;

    public Substitutor(TypeMapping mapping) {
        Intrinsics.checkNotNullParameter(mapping, "mapping");
        this.mapping = mapping;
    }

    /**
     * Applies first, then second to what first gave. An empty side is left out.
     */
    public static Substitutor create(TypeMapping first, TypeMapping second) {
        if (first.isEmpty()) {
            return new Substitutor(second);
        }
        if (second.isEmpty()) {
            return new Substitutor(first);
        }
        return new Substitutor(new TypeMapping() {
            @Override
            public ProjectionEntry get(AnnotatedType key) {
                ProjectionEntry firstResult = first.get(key);
                if (firstResult == null) {
                    return second.get(key);
                }
                ProjectionEntry secondResult = second.get(firstResult.type);
                if (secondResult == null) {
                    return firstResult;
                }
                // An invariant projection takes the variance of the other one.
                int kind = firstResult.projectionKind == 1 ? secondResult.projectionKind : firstResult.projectionKind;
                return new ProjectionEntry(kind, secondResult.type);
            }
        });
    }

    /**
     * The substitution a type's arguments make: each parameter of the type's constructor is
     * replaced by the argument in the same position (List<String> maps E to String).
     */
    public static Substitutor create(AnnotatedType type) {
        java.util.List parameters = type.getTypeConstructor().getParameters();
        java.util.List arguments = type.getArguments();
        java.util.Map mapping = new java.util.HashMap();
        int count = Math.min(parameters.size(), arguments.size());
        for (int i = 0; i < count; i++) {
            mapping.put(((TypeParam) parameters.get(i)).getTypeConstructor(), arguments.get(i));
        }
        return new Substitutor(new MapBackedMapping(mapping, 1));
    }

    public boolean isEmpty() {
        return this.mapping.isEmpty();
    }

    /**
     * Substitutes type where it stands in a position of the given variance (1 invariant, 2 in,
     * 3 out). Returns null when the replacement is projected against that position (an in
     * projection in an out position or the other way round), since no type fits there.
     */
    public AnnotatedType substitute(int variance, AnnotatedType type) {
        Intrinsics.checkNotNullParameter(type, "type");
        if (this.mapping.isEmpty()) {
            return type;
        }
        ProjectionEntry replacement = this.mapping.get(type);
        if (replacement == null) {
            return type;
        }
        int kind = replacement.projectionKind;
        if (kind != 1 && variance != 1 && kind != variance) {
            return null;
        }
        AnnotatedType result = replacement.type;
        // T? with T := String gives String?: the use site's nullability is kept.
        if (type.isMarkedNullable() && !result.isMarkedNullable() && result instanceof ResolvedType) {
            result = ((ResolvedType) result).x0(true);
        }
        return result;
    }
}
