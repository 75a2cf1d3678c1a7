/*
 * Holds a key template as a lite protobuf message with three fields: type URL, serialized key
 * format and output prefix type. A default instance is made once when the class loads and
 * registered with MessageLite. Parsing and newBuilder() both start from that instance. The static
 * setters write a field of the message passed in. dynamicMethod gives MessageLite the field names
 * it needs to serve the message.
 */
package unnamed;

import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * What a new key should be: its key type URL, the serialized key format, and how its outputs
 * are prefixed.
 */
public final class KeyTemplateProto extends MessageLite {
    public static final int TYPE_URL_FIELD_NUMBER = 1;
    public static final int VALUE_FIELD_NUMBER = 2;
    public static final int OUTPUT_PREFIX_TYPE_FIELD_NUMBER = 3;
    private static final KeyTemplateProto DEFAULT_INSTANCE;
    /**
     * An unset field reads as these values: an empty URL, empty bytes and UNKNOWN_PREFIX.
     */
    private String typeUrl_ = "";
    private ByteSequence value_ = ByteSequence.EMPTY;
    private OutputPrefixType outputPrefixType_ = OutputPrefixType.UNKNOWN_PREFIX;

    static {
        KeyTemplateProto instance = new KeyTemplateProto();
        DEFAULT_INSTANCE = instance;
        MessageLite.registerDefaultInstance(KeyTemplateProto.class, instance);
    }

    public static KeyTemplateProto parseFrom(ByteSequence data, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
        return (KeyTemplateProto) MessageLite.parseFrom(DEFAULT_INSTANCE, data, registry);
    }

    public static ProtoBuilder newBuilder() {
        return (ProtoBuilder) DEFAULT_INSTANCE.newBuilderForType();
    }

    public static KeyTemplateProto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void setTypeUrl(KeyTemplateProto message, String typeUrl) {
        // getClass() throws NullPointerException on null, so a null URL is refused before it is
        // stored.
        typeUrl.getClass();
        message.typeUrl_ = typeUrl;
    }

    public static void setValue(KeyTemplateProto message, ByteSequence value) {
        // The same null check applies to the value bytes.
        value.getClass();
        message.value_ = value;
    }

    public static void setOutputPrefixType(KeyTemplateProto message, OutputPrefixType outputPrefixType) {
        message.outputPrefixType_ = outputPrefixType;
    }

    public final String getTypeUrl() {
        return this.typeUrl_;
    }

    public final ByteSequence getValue() {
        return this.value_;
    }

    public final OutputPrefixType outputPrefixType() {
        return this.outputPrefixType_;
    }

    @Override
    public final Object dynamicMethod(int methodToInvoke) {
        // The field names follow the order of field numbers 1 to 3 above.
        return MessageLite.answerPlainMessage(methodToInvoke, DEFAULT_INSTANCE, KeyTemplateProto::new,
                "typeUrl_", "value_", "outputPrefixType_");
    }
}
