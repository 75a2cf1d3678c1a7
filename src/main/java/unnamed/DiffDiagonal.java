package unnamed;

/**
 * A run of items that match between the old and the new list: it starts at x in the old list and
 * y in the new one and covers size items.
 */
public final class DiffDiagonal {
    public final int x;
    public final int y;
    public final int size;

    public DiffDiagonal(int x, int y, int size) {
        this.x = x;
        this.y = y;
        this.size = size;
    }

    public int endX() {
        return x + size;
    }

    public int endY() {
        return y + size;
    }
}
