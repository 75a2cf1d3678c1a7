/*
 * Writer that gathers characters into a line buffer and, at each newline, turns the line into a
 * string and discards it, so no written text is kept; flush and close do the same for a pending
 * partial line.
 */
package unnamed;

import java.io.Writer;

public final class LineBufferWriter extends Writer {

    public final StringBuilder buffer;

    public LineBufferWriter() {
        this.buffer = new StringBuilder(128);
    }

    // Each completed line is turned into a string and then dropped
    public final void flushLine() {
        StringBuilder buffer = this.buffer;
        if (buffer.length() > 0) {
            buffer.toString();
            buffer.delete(0, buffer.length());
        }

    }

    @Override
    public final void close() {
        this.flushLine();
    }

    @Override
    public final void flush() {
        this.flushLine();
    }

    @Override
    public final void write(char[] cbuf, int off, int len) {
        int i = 0;

        while (i < len) {
            char c = cbuf[off + i];
            // The newline itself is never buffered; a carriage return is kept as an ordinary
            // character.
            if (c == '\n') {
                this.flushLine();
            } else {
                this.buffer.append(c);
            }

            ++i;
        }

    }
}
