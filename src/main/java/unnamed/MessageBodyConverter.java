package unnamed;

import java.nio.charset.StandardCharsets;

/**
 * Built-in converter for raw frame bodies: kind 0 reads and writes byte[], kind 1 String. A
 * frame of the other kind is converted through UTF-8, so a text service can read binary frames.
 */
public final class MessageBodyConverter implements MessageConverter {
    public final int kind;

    public MessageBodyConverter(int kind) {
        this.kind = kind;
    }

    @Override
    public Object fromMessage(Object message) {
        if (kind == 0) {
            if (message instanceof byte[]) {
                return message;
            }
            return String.valueOf(message).getBytes(StandardCharsets.UTF_8);
        }
        if (message instanceof byte[]) {
            return new String((byte[]) message, StandardCharsets.UTF_8);
        }
        return String.valueOf(message);
    }

    @Override
    public Object toMessage(Object value) {
        // The value already is a frame payload of this converter's kind.
        if (kind == 0 && !(value instanceof byte[])) {
            throw new IllegalArgumentException("Expected byte[], got " + value);
        }
        if (kind == 1 && !(value instanceof String)) {
            throw new IllegalArgumentException("Expected String, got " + value);
        }
        return value;
    }
}
