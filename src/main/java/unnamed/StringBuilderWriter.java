/*
 * Writer that appends everything to a caller-supplied StringBuilder, so the builder holds the
 * output as it is written. close and flush do nothing, so writing after close still works.
 */
package unnamed;

import java.io.IOException;
import java.io.Writer;
import java.util.Objects;

public final class StringBuilderWriter extends Writer {
    /**
     * One reusable view over the last char array written, which lets array writes append without
     * copying into a new String.
     */
    public final CharArraySequence charSequence = new CharArraySequence();
    public final StringBuilder builder;

    public StringBuilderWriter(StringBuilder stringBuilder) {
        this.builder = stringBuilder;
    }

    @Override // java.io.Writer, java.io.Closeable, java.lang.AutoCloseable
    public final void close() {
    }

    @Override // java.io.Writer, java.io.Flushable
    public final void flush() {
    }

    @Override // java.io.Writer
    public final void write(char[] cArr, int i, int i2) throws IOException {
        CharArraySequence charArraySequence = this.charSequence;
        charArraySequence.chars = cArr;
        // The view now points at a new array, so any string cached from the previous array is
        // dropped.
        charArraySequence.cachedString = null;
        // StringBuilder.append takes an end index, so offset 2 with length 3 appends chars 2, 3
        // and 4.
        this.builder.append(charArraySequence, i, i + i2);
    }

    @Override // java.io.Writer
    public final void write(int i) throws IOException {
        this.builder.append((char) i);
    }

    @Override // java.io.Writer
    public final void write(String str, int i, int i2) throws IOException {
        Objects.requireNonNull(str);
        this.builder.append(str, i, i2 + i);
    }

    @Override // java.io.Writer, java.lang.Appendable
    public final Writer append(CharSequence charSequence) throws IOException {
        this.builder.append(charSequence);
        return this;
    }

    @Override // java.io.Writer, java.lang.Appendable
    public final Writer append(CharSequence charSequence, int i, int i2) throws IOException {
        this.builder.append(charSequence, i, i2);
        return this;
    }
}
