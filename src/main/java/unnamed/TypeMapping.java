package unnamed;

/**
 * Says what a type is replaced by in a substitution. get returns null for a type that stays as it
 * is.
 */
public abstract class TypeMapping {
    public abstract ProjectionEntry get(AnnotatedType key);

    /**
     * True when no type is ever replaced, so a substitutor can hand types back untouched.
     */
    public boolean isEmpty() {
        return false;
    }
}
