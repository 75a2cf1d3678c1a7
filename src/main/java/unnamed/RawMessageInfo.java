package unnamed;

/**
 * Describes a message's fields for MessageLite's codec: the Java field names in field order.
 * The encoded info string is kept as given; the codec reads each field's number from the
 * message's NAME_FIELD_NUMBER constant and its wire type from the Java field's type.
 */
public final class RawMessageInfo {
    public final MessageLite defaultInstance;
    public final String info;
    public final Object[] objects;

    public RawMessageInfo(MessageLite defaultInstance, String info, Object[] objects) {
        this.defaultInstance = defaultInstance;
        this.info = info;
        this.objects = objects;
    }
}
