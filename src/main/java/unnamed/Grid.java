package unnamed;

/**
 * One column of a stacked barcode as detected: a slot per image row inside the bounds, holding
 * the codeword read there (or null). The left and right row indicator columns carry the row
 * numbers of the symbol.
 */
public final class Grid {
    public final PointBounds bounds;
    public final Cell[] cells;
    public final boolean isLeft;

    public Grid(PointBounds bounds, boolean isLeft) {
        this.bounds = bounds;
        this.isLeft = isLeft;
        this.cells = new Cell[bounds.maxY - bounds.minY + 1];
    }

    /** Index of the slot for an image row. */
    public int rowToIndex(int imageRow) {
        return imageRow - bounds.minY;
    }

    /**
     * Drops codewords that cannot be row indicators of this symbol: a row number past the
     * symbol's rows, or, on rows that carry the column count, a count other than the symbol's.
     */
    public void removeInvalidCells(Cell[] cells, Cell metadata) {
        for (int i = 0; i < cells.length; i++) {
            Cell cell = cells[i];
            if (cell == null) {
                continue;
            }
            int indicatorValue = cell.value % 30;
            int row = cell.row;
            if (row > metadata.row) {
                cells[i] = null;
                continue;
            }
            // The right column's indicators are shifted by two rows against the left column's.
            if (!isLeft) {
                row += 2;
            }
            if (row % 3 == 2 && indicatorValue + 1 != metadata.columnCount) {
                cells[i] = null;
            }
        }
    }
}
