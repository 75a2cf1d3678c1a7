package unnamed;

/**
 * A Kotlin class resolved to its descriptor.
 */
public final class yz2 extends KotlinClassLookupResult {
    public final nh0 j;

    public yz2(nh0 descriptor) {
        this.j = descriptor;
    }
}
