/*
 * Two keys are equal only when both their key class and primitive class match, and the hash mixes
 * the same two classes, so a key can index a hash map.
 */
package unnamed;

/** Registry key of a primitive constructor: the key class it reads and the primitive class it builds. */
public final class ConstructorKey {
    public final Class keyClass;
    public final Class primitiveClass;

    public ConstructorKey(Class keyClass, Class primitiveClass) {
        this.keyClass = keyClass;
        this.primitiveClass = primitiveClass;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ConstructorKey)) {
            return false;
        }
        ConstructorKey other = (ConstructorKey) o;
        // Both classes must be non-null, since equals and hashCode call methods on them.
        return keyClass.equals(other.keyClass) && primitiveClass.equals(other.primitiveClass);
    }

    @Override
    public int hashCode() {
        return 31 * keyClass.hashCode() + primitiveClass.hashCode();
    }

    @Override
    public String toString() {
        // For key class Foo and primitive class Bar this gives "Foo with primitive type: Bar".
        return keyClass.getSimpleName() + " with primitive type: " + primitiveClass.getSimpleName();
    }
}
