package unnamed;

import java.util.Map;

/**
 * Reads a one-dimensional barcode from a single row of pixels.
 */
public abstract class RowReader {

    public abstract DecodeResult decodeRow(int rowNumber, EncodingOptions row, Map hints)
            throws BarcodeChecksumException, BarcodeNotFoundException;

    /**
     * Measures the widths of the next counters.length runs of alternating colour, starting at
     * start. Throws when the row ends before all runs are measured.
     */
    public static void recordPattern(int start, EncodingOptions row, int[] counters)
            throws BarcodeNotFoundException {
        int numCounters = counters.length;
        java.util.Arrays.fill(counters, 0, numCounters, 0);
        int end = row.size;
        if (start >= end) {
            throw BarcodeNotFoundException.getInstance();
        }
        boolean isWhite = !row.get(start);
        int counterPosition = 0;
        int i = start;
        while (i < end) {
            if (row.get(i) != isWhite) {
                counters[counterPosition]++;
            } else {
                if (++counterPosition == numCounters) {
                    break;
                }
                counters[counterPosition] = 1;
                isWhite = !isWhite;
            }
            i++;
        }
        // The last run may end at the row's end; anything shorter is not a full pattern.
        if (!(counterPosition == numCounters || (counterPosition == numCounters - 1 && i == end))) {
            throw BarcodeNotFoundException.getInstance();
        }
    }
}
