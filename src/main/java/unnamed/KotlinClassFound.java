package unnamed;

/**
 * A Kotlin class resolved to its descriptor.
 */
public final class KotlinClassFound extends KotlinClassLookupResult {
    public final ClassDescriptor j;

    public KotlinClassFound(ClassDescriptor descriptor) {
        this.j = descriptor;
    }
}
