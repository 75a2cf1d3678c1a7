package unnamed;

import com.google.protobuf.InvalidProtocolBufferException;

/**
 * Thrown when bytes do not parse as the expected protocol buffer message.
 */
public class InvalidProtoException extends InvalidProtocolBufferException {
    public InvalidProtoException(String description) {
        super(description);
    }
}
