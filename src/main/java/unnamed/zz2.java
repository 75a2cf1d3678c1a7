package unnamed;

/**
 * No Kotlin class: the lookup goes on as for a plain Java class.
 */
public final class zz2 extends KotlinClassLookupResult {
    public static final zz2 j = new zz2();

    private zz2() {
    }
}
