/*
 * Visibility subclass whose shared LOCAL instance passes "local" and false to the base
 * constructor.
 */
package unnamed;

public final class LocalScope extends Visibility {
    public LocalScope(String str, boolean z) {
        super(str, z);
    }

    public static final LocalScope LOCAL = new LocalScope("local", false);
}
