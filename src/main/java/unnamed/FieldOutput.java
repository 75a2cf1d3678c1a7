package unnamed;

/**
 * Receives the fields of a message being written; a message-set item is written as one group
 * holding the type id and the message bytes.
 */
public interface FieldOutput {
    void writeMessageSetItem(int fieldNumber, Object value);
}
