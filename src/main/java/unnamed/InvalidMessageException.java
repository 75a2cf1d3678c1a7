package unnamed;

import com.google.protobuf.InvalidProtocolBufferException;

/**
 * Thrown when bytes do not parse as the expected protocol buffer message.
 */
public class InvalidMessageException extends InvalidProtocolBufferException {
    public InvalidMessageException(String description) {
        super(description);
    }
}
