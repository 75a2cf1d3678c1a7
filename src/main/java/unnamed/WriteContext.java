package unnamed;

/**
 * Where a generator stands while writing: at the root, inside an array or inside an object. The
 * contexts form a chain to the root, one link per open container.
 */
public final class WriteContext {
    public static final int TYPE_ROOT = 0;
    public static final int TYPE_ARRAY = 1;
    public static final int TYPE_OBJECT = 2;

    public final WriteContext parent;
    public final int type;

    public WriteContext(WriteContext parent, int type) {
        this.parent = parent;
        this.type = type;
    }

    /** Whether the innermost open container is an array. */
    public boolean d() {
        return type == TYPE_ARRAY;
    }
}
