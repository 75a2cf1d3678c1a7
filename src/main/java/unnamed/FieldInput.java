package unnamed;

/**
 * Hands out the fields of a message being read, one tag at a time.
 */
public interface FieldInput {
    /** The field number of the next field, or Integer.MAX_VALUE at the end of the message. */
    int getFieldNumber();
}
