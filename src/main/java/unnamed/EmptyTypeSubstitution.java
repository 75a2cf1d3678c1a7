package unnamed;

public final class EmptyTypeSubstitution extends TypeSubstitution {

    @Override
    public final SubstitutionResult get(KotlinType key) {
        // Every key yields no substitution result.
        return null;
    }

    @Override
    public final String toString() {
        return "Empty TypeSubstitution";
    }
}
