package unnamed;

/**
 * One step of the list diff search: the path from (startX, startY) to (endX, endY), found while
 * searching backwards when reverse is set.
 */
public final class DiffSnake {
    public int startX;
    public int startY;
    public int endX;
    public int endY;
    public boolean reverse;

    /** Length of the matching part: the shorter side of the step. */
    public int diagonalSize() {
        return Math.min(endX - startX, endY - startY);
    }

    /** True when the step also adds or removes one item besides the matching part. */
    public boolean hasAdditionOrRemoval() {
        return endY - startY != endX - startX;
    }
}
