package unnamed;

/**
 * A Kotlin class resolved to its descriptor.
 */
public final class yz2 extends KotlinClassLookupResult {
    public final ClassDescriptor j;

    public yz2(ClassDescriptor descriptor) {
        this.j = descriptor;
    }
}
