package unnamed;

import com.fasterxml.jackson.core.util.BufferRecycler;
import com.fasterxml.jackson.core.util.TextBuffer;

import java.io.Writer;

/**
 * A Writer that collects text in pooled segments, so a long document is never copied to grow one
 * array. The text is read from buffer once writing is done.
 */
public final class SegmentedWriter extends Writer {
    public final TextBuffer buffer;

    public SegmentedWriter(BufferRecycler recycler) {
        this.buffer = new TextBuffer(recycler);
    }

    @Override
    public void write(char[] cbuf, int off, int len) {
        buffer.append(cbuf, off, len);
    }

    @Override
    public void write(int c) {
        buffer.append((char) c);
    }

    @Override
    public void write(String str, int off, int len) {
        buffer.append(str, off, len);
    }

    @Override
    public Writer append(CharSequence csq) {
        String str = String.valueOf(csq);
        buffer.append(str, 0, str.length());
        return this;
    }

    /** Nothing is held back, so there is nothing to flush. */
    @Override
    public void flush() {
    }

    /** The collected text stays readable after closing. */
    @Override
    public void close() {
    }
}
