package unnamed;

import java.util.Arrays;

/**
 * One frame received on a relay websocket: text or raw bytes.
 */
public abstract class SocketMessage {

    /** A text frame; relay payloads arrive as JSON text. */
    public static final class Text extends SocketMessage {
        public final String value;

        public Text(String value) {
            this.value = value;
        }

        @Override
        public final String toString() {
            return "Text(value=" + this.value + ")";
        }
    }

    /** A binary frame. */
    public static final class Bytes extends SocketMessage {
        public final byte[] value;

        public Bytes(byte[] value) {
            this.value = value;
        }

        @Override
        public final String toString() {
            return "Bytes(value=" + Arrays.toString(this.value) + ")";
        }
    }
}
