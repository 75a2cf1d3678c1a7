package unnamed;

/**
 * A type being enhanced, carried with the annotations read from it; null when the annotations
 * stand on something other than a type.
 */
public final class u3 {
    public final AnnotatedType a;

    public u3(AnnotatedType type) {
        this.a = type;
    }
}
