package unnamed;

/**
 * A Kotlin class file that stands for no class (a file facade or lambda class): looked no further.
 */
public final class SyntheticClassResult extends KotlinClassLookupResult {
    public static final SyntheticClassResult j = new SyntheticClassResult();

    private SyntheticClassResult() {
    }
}
