/*
 * Holds one keyset key as a lite protobuf message. It follows the same pattern as the template: a
 * registered default instance and static setters that write fields of a given message. Key data
 * stays null until it is set, and the getter hides that by returning the default KeyDataProto. The
 * status only changes through enable(), which sets it to ENABLED.
 */
package unnamed;

/**
 * One key of a keyset: the key data, whether it is enabled, its id and how its output is
 * prefixed.
 */
public final class KeysetKey extends MessageLite {
    public static final int KEY_DATA_FIELD_NUMBER = 1;
    public static final int STATUS_FIELD_NUMBER = 2;
    public static final int KEY_ID_FIELD_NUMBER = 3;
    public static final int OUTPUT_PREFIX_TYPE_FIELD_NUMBER = 4;
    private static final KeysetKey DEFAULT_INSTANCE;
    /**
     * Null until setKeyData; read it through getKeyData(), which never returns null.
     */
    private KeyDataProto keyData_;
    /**
     * Stays UNKNOWN_STATUS until enable() is called, so a new key counts as not enabled.
     */
    private KeyStatus status_ = KeyStatus.UNKNOWN_STATUS;
    private int keyId_;
    private OutputPrefixType outputPrefixType_ = OutputPrefixType.UNKNOWN_PREFIX;

    static {
        KeysetKey instance = new KeysetKey();
        DEFAULT_INSTANCE = instance;
        MessageLite.registerDefaultInstance(KeysetKey.class, instance);
    }

    public static ProtoBuilder newBuilder() {
        return (ProtoBuilder) DEFAULT_INSTANCE.newBuilderForType();
    }

    public static void setKeyData(KeysetKey message, KeyDataProto keyData) {
        // getClass() throws on a null argument, so null key data is never stored.
        keyData.getClass();
        message.keyData_ = keyData;
    }

    public static void setKeyId(KeysetKey message, int keyId) {
        message.keyId_ = keyId;
    }

    public static void enable(KeysetKey message) {
        message.status_ = KeyStatus.ENABLED;
    }

    public static void setOutputPrefixType(KeysetKey message, OutputPrefixType outputPrefixType) {
        message.outputPrefixType_ = outputPrefixType;
    }

    public final KeyDataProto getKeyData() {
        return this.keyData_ == null ? KeyDataProto.getDefaultInstance() : this.keyData_;
    }

    public final KeyStatus getStatus() {
        return this.status_;
    }

    public final int getKeyId() {
        return this.keyId_;
    }

    public final OutputPrefixType getOutputPrefixType() {
        return this.outputPrefixType_;
    }

    @Override
    public final Object dynamicMethod(int methodToInvoke) {
        // The field names follow the order of field numbers 1 to 4.
        return MessageLite.answerPlainMessage(methodToInvoke, DEFAULT_INSTANCE, KeysetKey::new,
                "keyData_", "status_", "keyId_", "outputPrefixType_");
    }
}
