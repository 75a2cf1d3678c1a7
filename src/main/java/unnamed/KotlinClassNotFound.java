package unnamed;

/**
 * No Kotlin class: the lookup goes on as for a plain Java class.
 */
public final class KotlinClassNotFound extends KotlinClassLookupResult {
    public static final KotlinClassNotFound j = new KotlinClassNotFound();

    private KotlinClassNotFound() {
    }
}
