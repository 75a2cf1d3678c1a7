package unnamed;

/**
 * Collects the view-model entries of a Hilt component in one flat array, each key followed by its
 * value, and turns them into a map once all are in.
 */
public final class ViewModelMapBuilder {
    public Object[] values;
    public int size;

    public ViewModelMapBuilder(int expectedSize, boolean unused) {
        this.values = new Object[expectedSize * 2];
    }

    /** The value comes first, as the components call it. */
    public final void put(Object value, Object key) {
        if (2 * size + 2 > values.length) {
            values = java.util.Arrays.copyOf(values, Math.max(4, values.length * 2));
        }
        values[2 * size] = key;
        values[2 * size + 1] = value;
        size++;
    }

    public final ViewModelMap build() {
        return new ViewModelMap(java.util.Arrays.copyOf(values, 2 * size));
    }
}
