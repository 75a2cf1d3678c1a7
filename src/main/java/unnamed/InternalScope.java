/*
 * Visibility subclass whose shared INTERNAL instance is named "internal" and built with false.
 */
package unnamed;

public final class InternalScope extends Visibility {
    public static final InternalScope INTERNAL = new InternalScope("internal", false);

    public InternalScope(String str, boolean z) {
        super(str, z);
    }
}
