package unnamed;

/**
 * Converts between a websocket frame payload (a String for text frames, a byte[] for binary
 * frames) and the value type a service method declares.
 */
public interface Converter {
    /** Reads the value out of a received frame payload. */
    Object fromMessage(Object message);

    /** Wraps a value into the payload of a frame to send. */
    Object toMessage(Object value);
}
