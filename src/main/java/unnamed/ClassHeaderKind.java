package unnamed;

/**
 * What a compiled Kotlin class file holds, by the kind number its metadata stores.
 */
public enum ClassHeaderKind {
    UNKNOWN(0),
    CLASS(1),
    FILE_FACADE(2),
    SYNTHETIC_CLASS(3),
    MULTIFILE_CLASS(4),
    MULTIFILE_CLASS_PART(5);

    public final int id;

    ClassHeaderKind(int id) {
        this.id = id;
    }

    /**
     * A number written by a newer compiler than this reader knows gives UNKNOWN.
     */
    public static ClassHeaderKind getById(int id) {
        for (ClassHeaderKind kind : values()) {
            if (kind.id == id) {
                return kind;
            }
        }
        return UNKNOWN;
    }
}
