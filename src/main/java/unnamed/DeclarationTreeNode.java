package unnamed;

/**
 * A declaration (class, function, property, type parameter, ...) as the reflection model sees
 * it. Declarations form a tree; g_2 walks one step up it.
 */
public interface DeclarationTreeNode {
    /**
     * The declaration this one is declared in, or null for the root (a module).
     */
    DeclarationTreeNode g_2();
}
