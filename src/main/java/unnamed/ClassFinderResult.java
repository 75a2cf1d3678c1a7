package unnamed;

/**
 * What a class finder found for a name: the Kotlin class file (m), tagged with the kind of find.
 */
public final class ClassFinderResult {
    /** Tag of a find that loaded a class compiled from Kotlin. */
    public static final int KOTLIN_CLASS = 20;

    public final Object m;
    public final int kind;

    public ClassFinderResult(Object found, int kind) {
        this.m = found;
        this.kind = kind;
    }
}
