package unnamed;

/**
 * Writes the fields of one message type through the writer, in field-number order.
 */
public interface ProtoSchema {
    void writeTo(Object message, CallbackAdapter2 writer);
}
