package unnamed;

/**
 * Builds primitives from keys of one class. The registry files it under its key class {@code a}
 * and the primitive class {@code b}.
 */
public final class PrimitiveConstructor {
    public final Class a;
    public final Class b;

    public PrimitiveConstructor(Class keyClass, Class primitiveClass) {
        this.a = keyClass;
        this.b = primitiveClass;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PrimitiveConstructor)) {
            return false;
        }
        PrimitiveConstructor other = (PrimitiveConstructor) o;
        return a.equals(other.a) && b.equals(other.b);
    }

    @Override
    public int hashCode() {
        return 31 * a.hashCode() + b.hashCode();
    }
}
