/*
 * Decodes one row of pixels as a Code 39 barcode. decodeRow slides a window of nine run widths
 * along the row until toNarrowWidePattern reports the start pattern after a quiet zone. It then
 * reads nine-run patterns one after another, mapping each through CODE_39_PATTERNS to the alphabet
 * string, until the end pattern, and can verify a mod-43 check character. The counters array and
 * the decodedText builder are instance fields that are reset at the start of every call and reused
 * for each pattern.
 */
package unnamed;

import java.util.Arrays;
import java.util.Map;

public final class Code39Reader extends RowReader {
    /**
     * Each entry's index is the index of its character in the alphabet string used in decodeRow;
     * 148 is not in the table and is handled separately as '*'.
     */
    public static final int[] CODE_39_PATTERNS;
    public final StringBuilder decodedText;
    public final int[] counters;
    /**
     * When true, the last decoded character is checked as a mod-43 check character and is removed
     * once it passes.
     */
    public final boolean usingChecksum;

    static {
        // narrow/wide bit patterns of the characters, in the order of the alphabet string
        CODE_39_PATTERNS = new int[]{
                52, 289, 97, 352, 49, 304, 112, 37, 292, 100, 265, 73, 328, 25, 280, 88, 13, 268, 76,
                28, 259, 67, 322, 19, 274, 82, 7, 262, 70, 22, 385, 193, 448, 145, 400, 208, 133, 388, 196, 168, 162, 138,
                42
        };
    }

    public Code39Reader(final boolean usingCheckDigit) {
        this.usingChecksum = usingCheckDigit;
        decodedText = new StringBuilder(20);
        counters = new int[9];
    }

    /**
     * Turns run widths into a bit mask, with the first run in the highest bit and set bits marking
     * wide runs, or returns -1. The threshold starts at the smallest positive width and rises to
     * the next larger width while more than three runs exceed it. Example: {1,1,3,1,3,1,1,3,1}
     * gives threshold 1 and wide runs at indices 2, 4 and 7, totalling 9; each 3*2 < 9, so the
     * mask is 64+16+2 = 82.
     */
    public static int toNarrowWidePattern(final int[] counters) {
        final int numCounters = counters.length;
        int maxNarrowCounter = 0;
        while (true) {
            int minCounter = Integer.MAX_VALUE;
            for (final int counterVal : counters) {
                // Only widths above the previous threshold qualify, so zero-width runs are never
                // picked and each pass strictly raises the threshold.
                if (counterVal < minCounter && counterVal > maxNarrowCounter) {
                    minCounter = counterVal;
                }
            }

            int wideCounters = 0;
            int pattern = 0;
            int totalWideCountersWidth = 0;
            for (int i = 0; i < numCounters; ++i) {
                final int counter = counters[i];
                if (counter > minCounter) {
                    pattern |= 1 << numCounters - 1 - i;
                    ++wideCounters;
                    totalWideCountersWidth += counter;
                }
            }
            if (wideCounters == 3) {
                // no wide element may take half or more of the total wide width
                for (int i = 0; i < numCounters && wideCounters > 0; ++i) {
                    final int counter2 = counters[i];
                    if (counter2 > minCounter) {
                        --wideCounters;
                        if (counter2 * 2 >= totalWideCountersWidth) {
                            return -1;
                        }
                    }
                }
                return pattern;
            }
            // Fewer than three wide runs cannot be fixed by raising the threshold. This includes
            // the all-zero case, where the threshold stays at Integer.MAX_VALUE and nothing is
            // wide.
            if (wideCounters <= 3) {
                return -1;
            }
            maxNarrowCounter = minCounter;
        }
    }

    @Override
    public final DecodeResult decodeRow(final int rowNumber, final EncodingOptions row, final Map hints) throws BarcodeChecksumException, BarcodeNotFoundException {
        final int[] counters = this.counters;
        Arrays.fill(counters, 0);
        final StringBuilder result = decodedText;
        result.setLength(0);
        final int end = row.size;
        int nextStart = row.getNextSet(0);
        int counterPosition = 0;
        // Holds the colour that ends the current run. The scan starts on a set pixel with this
        // false, so set pixels grow the first run and the first unset pixel closes it.
        boolean first = false;
        for (int start = nextStart, i = start; i < end; ++i) {
            if (row.get(i) != first) {
                counters[counterPosition]++;
            } else {
                // The window is full only after nine runs; until then each new run takes the next
                // slot.
                if (counterPosition == counters.length - 1) {
                    // start pattern, preceded by a quiet zone
                    if (toNarrowWidePattern(counters) == 148 && row.isRange(Math.max(0, start - (i - start) / 2), start)) {
                        // Keeps the start pattern's left and right x, which later give the
                        // reported left point.
                        final int[] array2 = {start, i};
                        int lastStart = row.getNextSet(array2[1]);
                        final int rowEnd = row.size;
                        while (true) {
                            // Each pass refills counters with the nine runs from lastStart; a
                            // pattern that no threshold resolves ends decoding with not-found.
                            RowReader.recordPattern(lastStart, row, counters);
                            final int toNarrowWidePattern2 = toNarrowWidePattern(counters);
                            if (toNarrowWidePattern2 < 0) {
                                throw BarcodeNotFoundException.getInstance();
                            }
                            // '?' marks no match, since '?' is not in the alphabet.
                            char decodedChar = '?';
                            for (int j = 0; j < 43; ++j) {
                                if (Code39Reader.CODE_39_PATTERNS[j] == toNarrowWidePattern2) {
                                    decodedChar = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ-. $/+%".charAt(j);
                                    break;
                                }
                            }
                            if (decodedChar == '?') {
                                if (toNarrowWidePattern2 == 148) {
                                    decodedChar = '*';
                                } else {
                                    throw BarcodeNotFoundException.getInstance();
                                }
                            }
                            result.append(decodedChar);
                            // nextStart becomes the first pixel after the pattern's nine runs, and
                            // next skips the gap to the following set pixel.
                            nextStart = lastStart;
                            for (final int counter : counters) {
                                nextStart += counter;
                            }
                            final int next = row.getNextSet(nextStart);
                            if (decodedChar == '*') {
                                // The end '*' is dropped; the start pattern never entered result,
                                // because decoding began after it.
                                result.setLength(result.length() - 1);
                                int lastPatternSize = 0;
                                for (final int counter : counters) {
                                    lastPatternSize += counter;
                                }
                                int whiteSpaceAfterEnd = next - lastStart - lastPatternSize;
                                // The gap after the end pattern must be at least half its width
                                // unless the bars reach the row's end: a 40-pixel pattern needs 20
                                // pixels of space.
                                if (next != rowEnd && whiteSpaceAfterEnd * 2 < lastPatternSize) {
                                    throw BarcodeNotFoundException.getInstance();
                                }
                                if (this.usingChecksum) {
                                    // The check character must be the alphabet character at the
                                    // sum of the indices of all the other characters, mod 43.
                                    // Example: "AB" has indices 10 and 11, which sum to 21, so the
                                    // check must be 'L'; it is then cut off.
                                    final int max = result.length() - 1;
                                    int n8 = 0;
                                    for (int n9 = 0; n9 < max; ++n9) {
                                        n8 += "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ-. $/+%".indexOf(result.charAt(n9));
                                    }
                                    if (result.charAt(max) != "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ-. $/+%".charAt(n8 % 43)) {
                                        throw BarcodeChecksumException.getInstance();
                                    }
                                    result.setLength(max);
                                }
                                // A start and an end pattern with nothing between them count as
                                // not found.
                                if (result.length() == 0) {
                                    throw BarcodeNotFoundException.getInstance();
                                }
                                // The reported points are the centre of the start pattern and the
                                // centre of the end pattern, both on rowNumber.
                                final float left = (array2[1] + array2[0]) / 2.0f;
                                final float right = lastPatternSize / 2.0f + lastStart;
                                final DecodeResult decodeResult = new DecodeResult(result.toString(), null, new FloatPoint[]{new FloatPoint(left, (float) rowNumber), new FloatPoint(right, (float) rowNumber)}, BarcodeType.CODE_39);
                                decodeResult.putMetadata(MetadataKey.SYMBOLOGY_IDENTIFIER, "]A0");
                                return decodeResult;
                            }
                            lastStart = next;
                        }
                    }
                    // No start pattern here, so the window moves two runs along. The first bar and
                    // space are dropped, start advances by their widths and the other seven runs
                    // shift down.
                    start += counters[0] + counters[1];
                    System.arraycopy(counters, 2, counters, 0, counterPosition - 1);
                    counters[counterPosition - 1] = 0;
                    counters[counterPosition] = 0;
                    --counterPosition;
                } else {
                    ++counterPosition;
                }
                // The current pixel opens a new run of width 1 in the free slot, and the colour
                // that ends a run flips.
                counters[counterPosition] = 1;
                first = !first;
            }
        }
        // Reached when the row ends without a decodable start pattern.
        throw BarcodeNotFoundException.getInstance();
    }
}
