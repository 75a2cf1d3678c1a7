package unnamed;

/**
 * One codeword read from a stacked barcode: where it lies across the row (startX to endX), its
 * bucket (0, 3 or 6), its value and the row it belongs to. A cell built from the symbol's
 * metadata carries the column count and the row count instead.
 */
public final class Cell {
    public final int startX;
    public final int endX;
    public final int bucket;
    public final int value;
    public int row = -1;
    public final int columnCount;

    public Cell(int startX, int endX, int bucket, int value) {
        this.startX = startX;
        this.endX = endX;
        this.bucket = bucket;
        this.value = value;
        this.columnCount = 0;
    }

    /** Metadata cell: the symbol's column count and row count. */
    public Cell(int columnCount, int rowCount) {
        this.startX = 0;
        this.endX = 0;
        this.bucket = 0;
        this.value = 0;
        this.columnCount = columnCount;
        this.row = rowCount;
    }

    public int getWidth() {
        return endX - startX;
    }

    /** A row's bucket repeats every three rows, so a cell is valid when the two agree. */
    public boolean hasValidRowNumber() {
        return row != -1 && bucket == (row % 3) * 3;
    }

    /** Row indicator cells hold their row in the value: three rows per 30 values, then the bucket. */
    public void updateRowNumber() {
        this.row = (value / 30) * 3 + bucket / 3;
    }

    @Override
    public String toString() {
        return row + "|" + value;
    }
}
