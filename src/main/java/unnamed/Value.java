package unnamed;

/**
 * Where a reader stands in a JSON document: at the root, in an array or in an object, and at
 * which element of it. The contexts form a chain up to the root.
 */
public abstract class Value {
    public static final int TYPE_ROOT = 0;
    public static final int TYPE_ARRAY = 1;
    public static final int TYPE_OBJECT = 2;

    public final int type;
    /** Index of the current element; -1 before the first one. */
    public int index;

    public Value(int type, int index) {
        this.type = type;
        this.index = index;
    }

    /** The enclosing context, or null at the root. */
    public abstract Value getRoot();
}
