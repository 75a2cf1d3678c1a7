/*
 * Reads from a wrapped stream and copies every byte it returns into a ByteArrayOutputStream, so
 * the caller is left with a duplicate of all the data consumed. Both read overloads are covered,
 * and read(byte[]) reaches the ranged overload through FilterInputStream. skip is not overridden,
 * so bytes passed over by skip are not copied.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class TeeInputStream extends FilterInputStream {
    public final ByteArrayOutputStream copy;

    public TeeInputStream(InputStream inputStream, ByteArrayOutputStream byteArrayOutputStream) {
        super(inputStream);
        this.copy = byteArrayOutputStream;
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public final int read() throws IOException {
        int read = super.read();
        // -1 marks end of stream and is not a data byte, so it must not be written.
        if (read != -1) {
            this.copy.write(read);
        }
        return read;
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public final int read(byte[] bArr, int i, int i2) throws IOException {
        int read = super.read(bArr, i, i2);
        if (read != -1) {
            // Only the count actually read, starting at offset i, is copied; a zero-length read
            // copies nothing.
            this.copy.write(bArr, i, read);
        }
        return read;
    }
}
