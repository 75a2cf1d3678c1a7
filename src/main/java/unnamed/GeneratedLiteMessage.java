package unnamed;

/**
 * Base of the lite messages handled through a MessageSchema. Every message carries its unknown
 * fields; the shared empty set stands in until the first unknown field is met.
 */
public abstract class GeneratedLiteMessage implements MessageDefault {
    public LiteUnknownFields unknownFields = LiteUnknownFields.DEFAULT_INSTANCE;

    /** A new, empty, mutable message of this type. */
    public abstract GeneratedLiteMessage newMutableInstance();

    @Override
    public Object newInstance() {
        return newMutableInstance();
    }
}
