package unnamed;

import java.util.Arrays;

/**
 * A read-only view of message bytes; toArray hands out a copy, so signing cannot change the
 * message that was checked.
 */
public final class MessageBytes {
    private final byte[] bytes;

    private MessageBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    public static MessageBytes of(byte[] bytes) {
        return new MessageBytes(bytes);
    }

    public byte[] toArray() {
        return Arrays.copyOf(bytes, bytes.length);
    }
}
