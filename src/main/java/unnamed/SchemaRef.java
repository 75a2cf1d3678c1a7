package unnamed;

/**
 * Reads, merges and stores the unknown fields of GeneratedLiteMessage messages.
 */
public final class SchemaRef {
    /** Fails with NullPointerException for a missing message before any field is touched. */
    public static void check(Object message) {
        java.util.Objects.requireNonNull(message, "message");
    }

    public LiteUnknownFields getFromMessage(Object message) {
        return ((GeneratedLiteMessage) message).unknownFields;
    }

    public void setToMessage(Object message, LiteUnknownFields fields) {
        ((GeneratedLiteMessage) message).unknownFields = fields;
    }

    /** first's fields followed by second's; an empty second leaves first as it is. */
    public LiteUnknownFields merge(LiteUnknownFields first, LiteUnknownFields second) {
        if (second.count == 0) {
            return first;
        }
        return LiteUnknownFields.mutableCopyOf(first, second);
    }
}
