/*
 * An OutputStream that writes into a caller-supplied array, starting at index 1 and moving
 * position forward by each byte written. Nothing checks capacity, so writing past the array's end
 * throws ArrayIndexOutOfBoundsException.
 */
package unnamed;

import java.io.OutputStream;

public final class ByteArrayWriter extends OutputStream {
    public final byte[] buffer;
    public int position = 1;

    public ByteArrayWriter(byte[] bytes) {
        this.buffer = bytes;
    }

    @Override
    public final void write(int value) {
        byte[] target = this.buffer;
        int index = this.position;
        this.position = index + 1;
        target[index] = (byte) value;
    }

    @Override
    public final void write(byte[] bytes, int offset, int length) {
        System.arraycopy(bytes, offset, this.buffer, this.position, length);
        this.position += length;
    }
}
