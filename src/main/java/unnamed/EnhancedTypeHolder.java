package unnamed;

/**
 * A type being enhanced, carried with the annotations read from it; null when the annotations
 * stand on something other than a type.
 */
public final class EnhancedTypeHolder {
    public final AnnotatedType a;

    public EnhancedTypeHolder(AnnotatedType type) {
        this.a = type;
    }
}
