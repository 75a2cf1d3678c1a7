package unnamed;

/**
 * Used for values no registered encoder handles: encoding such a value is an error, so an
 * unregistered type is caught instead of being written some default way.
 */
public final class FallbackObjectEncoder implements ProtobufEncoder {
    @Override
    public void encode(Object value, Object context) {
        throw new EncodingException("Couldn't find encoder for type " + value.getClass().getCanonicalName());
    }
}
