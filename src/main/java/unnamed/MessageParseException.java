package unnamed;

import com.google.protobuf.InvalidProtocolBufferException;

/**
 * Thrown when bytes do not parse as the expected protocol buffer message. The fields read before
 * the failure are kept in {@link #unfinishedMessage}, so a caller can still merge them.
 */
public class MessageParseException extends InvalidProtocolBufferException {
    public Object unfinishedMessage;

    public MessageParseException(String description) {
        super(description);
    }

    public MessageParseException setUnfinishedMessage(Object message) {
        this.unfinishedMessage = message;
        return this;
    }
}
