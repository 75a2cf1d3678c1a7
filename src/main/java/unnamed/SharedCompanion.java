package unnamed;

/**
 * Companion object of a class; the kind tells which class it belongs to.
 */
public final class SharedCompanion {
    public final int kind;

    public SharedCompanion(int kind) {
        this.kind = kind;
    }
}
