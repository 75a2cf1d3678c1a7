package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Argument checks and copies shared by the HTTP client settings and request bodies.
 */
public final class ByteChecks {
    private ByteChecks() {
    }

    /**
     * Converts a duration to whole milliseconds for an int setting. Negative values, values that
     * overflow an int, and non-zero values that round down to zero are rejected, so a tiny timeout
     * never turns into "no timeout".
     */
    public static int checkDuration(String name, long duration, TimeUnit unit) {
        if (duration < 0L) {
            throw new IllegalStateException(name + " < 0");
        }
        long millis = unit.toMillis(duration);
        if (millis > Integer.MAX_VALUE) {
            throw new IllegalArgumentException(name + " too large.");
        }
        if (millis == 0L && duration > 0L) {
            throw new IllegalArgumentException(name + " too small.");
        }
        return (int) millis;
    }

    /**
     * Rejects a range [offset, offset + byteCount) that does not lie within size bytes.
     */
    public static void checkOffsetAndCount(long size, long offset, long byteCount) {
        if ((offset | byteCount) < 0L || offset > size || size - offset < byteCount) {
            throw new ArrayIndexOutOfBoundsException("size=" + size + " offset=" + offset + " byteCount=" + byteCount);
        }
    }

    /**
     * The index of the segment that holds byte pos: the first whose end offset in the directory is
     * greater than pos.
     */
    public static int segmentIndex(SegmentedByteString byteString, int pos) {
        int i = Arrays.binarySearch(byteString.directory, 0, byteString.segments.length, pos + 1);
        return i >= 0 ? i : ~i;
    }

    /**
     * True when byteCount bytes of a from aOffset equal those of b from bOffset.
     */
    public static boolean rangeEquals(byte[] a, int aOffset, byte[] b, int bOffset, int byteCount) {
        for (int i = 0; i < byteCount; i++) {
            if (a[i + aOffset] != b[i + bOffset]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Some Android versions report a failed getsockname() on a closed socket as an AssertionError
     * rather than an IOException.
     */
    public static boolean isAndroidGetsocknameError(AssertionError e) {
        return e.getCause() != null && e.getMessage() != null && e.getMessage().contains("getsockname failed");
    }

    /**
     * Copies the list, so later changes to the argument are not seen through the result.
     */
    public static List toImmutableList(List list) {
        return Collections.unmodifiableList(new ArrayList(list));
    }
}
