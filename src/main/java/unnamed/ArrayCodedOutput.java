package unnamed;

/**
 * Writes a serialized message into a byte array of a size computed beforehand. position is the
 * next index written and limit the end of the array, so limit - position is the space still free.
 */
public final class ArrayCodedOutput {
    public final byte[] buffer;
    public final int limit;
    public int position;

    public ArrayCodedOutput(int size, byte[] buffer) {
        if (size < 0 || size > buffer.length) {
            throw new IllegalArgumentException(String.format("Array range is invalid. Buffer.length=%d, offset=0, length=%d", buffer.length, size));
        }
        this.buffer = buffer;
        this.limit = size;
        this.position = 0;
    }
}
