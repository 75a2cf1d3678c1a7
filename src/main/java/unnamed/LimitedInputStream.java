/*
 * Caps how many bytes can be read, skipped or reported available from the wrapped stream, with
 * remaining as the budget left. In mode 0 the cap is fixed at construction over a byte array; in
 * mode 1 there is no cap until mark() sets one equal to the read limit, and reset() removes it
 * again. Reads and skips lower remaining as they go.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.FilterInputStream;
import java.io.IOException;

/** Wraps an {@link java.io.InputStream}, limiting the number of bytes which can be read. */
public final class LimitedInputStream extends FilterInputStream {
    // 0: fixed byte budget over a byte array, 1: limit set through mark()
    public final int mode;
    /**
     * Bytes still allowed; Integer.MIN_VALUE in mode 1 means no limit is set.
     */
    public int remaining;

    public LimitedInputStream(WrappedInputStream inputStream) {
        super(inputStream);
        mode = 1;
        remaining = Integer.MIN_VALUE; // initially, no limit
    }

    public LimitedInputStream(ByteArrayInputStream stream, int limit) {
        super(stream);
        mode = 0;
        remaining = limit;
    }

    @Override
    public void mark(int readLimit) {
        if (mode == 1) {
            synchronized (this) {
                super.mark(readLimit);
                // The mark's read limit becomes the new budget, e.g. mark(10) then reading 4 bytes
                // leaves 6.
                remaining = readLimit;
            }
        } else {
            super.mark(readLimit);
        }
    }

    @Override
    public int read() throws IOException {
        int result;
        if (mode == 0) {
            if (remaining <= 0) {
                result = -1;
            } else {
                result = super.read();
                if (result >= 0) {
                    remaining--;
                }
            }
        } else if (clampToRemaining(1) == -1) {
            result = -1;
        } else {
            result = super.read();
            consume(1);
        }
        return result;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        int result;
        if (mode == 0) {
            if (remaining <= 0) {
                result = -1;
            } else {
                // Asks for no more than the budget, e.g. len 100 with 6 left reads at most 6
                // bytes.
                result = super.read(b, off, Math.min(len, remaining));
                if (result >= 0) {
                    remaining -= result;
                }
            }
            return result;
        }
        // clampToRemaining returns -1 once the budget is 0, which is passed on as end of stream.
        int clampedLen = (int) clampToRemaining(len);
        if (clampedLen == -1) {
            result = -1;
        } else {
            result = super.read(b, off, clampedLen);
            consume(result);
        }
        return result;
    }

    @Override
    public void reset() throws IOException {
        if (mode == 1) {
            synchronized (this) {
                super.reset();
                remaining = Integer.MIN_VALUE; // no mark
            }
        } else {
            super.reset();
        }
    }

    @Override
    public long skip(long n) throws IOException {
        long result;
        if (mode == 0) {
            // Skipping is capped the same way, and remaining drops by the count actually skipped.
            result = super.skip(Math.min(n, remaining));
            if (result >= 0) {
                remaining = (int) (remaining - result);
            }
            return result;
        }
        long clampedN = clampToRemaining(n);
        if (clampedN == -1) {
            result = 0; // Only EOF if we are already at EOF
        } else {
            result = super.skip(clampedN);
            consume(result);
        }
        return result;
    }

    @Override
    public int available() throws IOException {
        if (mode == 0) {
            return Math.min(super.available(), remaining);
        }
        // With no mark, the wrapped stream's count passes through; otherwise it is capped by the
        // budget.
        if (remaining == Integer.MIN_VALUE) {
            return super.available();
        } else {
            return Math.min(remaining, super.available());
        }
    }

    public void consume(long delta) {
        // The no-limit sentinel stays untouched, and a -1 from an end-of-stream read is not
        // subtracted.
        if (remaining != Integer.MIN_VALUE && delta != -1) {
            remaining = (int) (remaining - delta);
        }
    }

    public long clampToRemaining(long len) {
        // Returns -1 for a spent budget, the budget when len exceeds it, and len otherwise,
        // including whenever no limit is set.
        if (remaining == 0) {
            return -1;
        } else if (remaining != Integer.MIN_VALUE && len > remaining) {
            return remaining;
        }
        return len;
    }
}
