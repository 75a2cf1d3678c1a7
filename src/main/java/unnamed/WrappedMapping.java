package unnamed;

/**
 * Reads through to another mapping. Kept as an object of its own so that a substitutor built on
 * it is a separate one from the substitutor built on the wrapped mapping.
 */
public final class WrappedMapping extends TypeMapping {
    public final TypeMapping delegate;
    public final int kind;

    public WrappedMapping(TypeMapping delegate, int kind) {
        Intrinsics.checkNotNullParameter(delegate, "delegate");
        this.delegate = delegate;
        this.kind = kind;
    }

    @Override
    public ProjectionEntry get(AnnotatedType key) {
        return this.delegate.get(key);
    }

    @Override
    public boolean isEmpty() {
        return this.delegate.isEmpty();
    }
}
