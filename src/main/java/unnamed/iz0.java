package unnamed;

/**
 * A declaration (class, function, property, type parameter, ...) as the reflection model sees
 * it. Declarations form a tree; g_2 walks one step up it.
 */
public interface iz0 {
    /**
     * The declaration this one is declared in, or null for the root (a module).
     */
    iz0 g_2();
}
