package unnamed;

/**
 * The outcome of resolving a class file as Kotlin: found (KotlinClassFound), a synthetic class that stands
 * for no declaration (SyntheticClassResult), or not a Kotlin class (KotlinClassNotFound).
 */
public abstract class KotlinClassLookupResult {
}
