package unnamed;

/**
 * Substitutes a class's type parameters by position: the parameter at index i becomes arguments[i].
 * A type whose constructor is not one of the parameters is left alone.
 */
public final class TypeSubstitution extends TypeMapping {
    public final TypeParam[] parameters;
    public final ProjectionEntry[] arguments;
    /**
     * Whether a contravariant captured argument is approximated by its bound when substituted.
     */
    public final boolean approximateContravariantCapturedTypes;

    public TypeSubstitution(TypeParam[] parameters, ProjectionEntry[] arguments, boolean approximateContravariantCapturedTypes) {
        Intrinsics.checkNotNullParameter(parameters, "parameters");
        Intrinsics.checkNotNullParameter(arguments, "arguments");
        // Extra parameters without an argument are allowed; extra arguments are not.
        if (parameters.length < arguments.length) {
            throw new IllegalArgumentException("Number of arguments should not be less than number of parameters, but: parameters="
                    + parameters.length + ", args=" + arguments.length);
        }
        this.parameters = parameters;
        this.arguments = arguments;
        this.approximateContravariantCapturedTypes = approximateContravariantCapturedTypes;
    }

    @Override
    public ProjectionEntry get(AnnotatedType key) {
        DescriptorNode declaration = key.getTypeConstructor().getRoot();
        if (!(declaration instanceof TypeParam)) {
            return null;
        }
        TypeParam parameter = (TypeParam) declaration;
        int index = parameter.getIndex();
        // The index alone is not enough: the parameter must be this class's own parameter at that
        // position, not one of an outer class with the same index.
        if (index < this.arguments.length && this.parameters[index].getTypeConstructor().equals(parameter.getTypeConstructor())) {
            return this.arguments[index];
        }
        return null;
    }

    @Override
    public boolean isEmpty() {
        return this.arguments.length == 0;
    }
}
