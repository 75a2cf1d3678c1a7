package unnamed;

/**
 * Merges the unknown fields of one message into another through a SchemaRef.
 */
public final class MessageMerger {
    private MessageMerger() {
    }

    /** message keeps its own unknown fields and gets other's appended after them. */
    public static void merge(SchemaRef schema, Object message, Object other) {
        schema.setToMessage(message, schema.merge(schema.getFromMessage(message), schema.getFromMessage(other)));
    }
}
