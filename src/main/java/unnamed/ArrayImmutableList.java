package unnamed;

/**
 * An immutable list over an array it does not copy; callers hand over an array nobody changes
 * afterwards.
 */
public final class ArrayImmutableList extends ImmutableListBase {
    public static final ArrayImmutableList EMPTY = new ArrayImmutableList(new Object[0]);

    public final transient Object[] array;

    public ArrayImmutableList(Object[] array) {
        this.array = array;
    }

    @Override
    public Object get(int index) {
        if (index < 0 || index >= this.array.length) {
            throw new IndexOutOfBoundsException("index: " + index + ", size: " + this.array.length);
        }
        return this.array[index];
    }

    @Override
    public int size() {
        return this.array.length;
    }
}
