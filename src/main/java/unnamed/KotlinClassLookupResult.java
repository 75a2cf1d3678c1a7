package unnamed;

/**
 * The outcome of resolving a class file as Kotlin: found (yz2), a synthetic class that stands
 * for no declaration (SyntheticClassResult), or not a Kotlin class (zz2).
 */
public abstract class KotlinClassLookupResult {
}
