/*
 * Holds one serialized key as a protocol buffer message: its type URL (field 1), its value bytes
 * (field 2) and its material kind (field 3). Messages are parsed from bytes or made through a
 * builder, both starting from the shared default instance. The static setters write fields
 * directly. dynamicMethod gives the message runtime a factory and the field names so it can handle
 * the message generically.
 */
package unnamed;

import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * A serialized key with the URL of its key type and the kind of material it holds.
 */
public final class KeyDataProto extends MessageLite {
    public static final int TYPE_URL_FIELD_NUMBER = 1;
    public static final int VALUE_FIELD_NUMBER = 2;
    public static final int KEY_MATERIAL_TYPE_FIELD_NUMBER = 3;
    private static final KeyDataProto DEFAULT_INSTANCE;
    private String typeUrl_ = "";
    private ByteSequence value_ = ByteSequence.EMPTY;
    private KeyMaterialType keyMaterialType_ = KeyMaterialType.UNKNOWN_KEYMATERIAL;

    static {
        // The default instance is registered by class so the runtime can find it; parsing and
        // builders both start from it.
        KeyDataProto instance = new KeyDataProto();
        DEFAULT_INSTANCE = instance;
        MessageLite.registerDefaultInstance(KeyDataProto.class, instance);
    }

    public static KeyDataProto parseFrom(ByteSequence data, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
        return (KeyDataProto) MessageLite.parseFrom(DEFAULT_INSTANCE, data, registry);
    }

    public static ProtoBuilder newBuilder() {
        return (ProtoBuilder) DEFAULT_INSTANCE.newBuilderForType();
    }

    public static KeyDataProto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void setTypeUrl(KeyDataProto message, String typeUrl) {
        // getClass() throws NullPointerException on null, so a null type URL is never stored;
        // setKeyMaterialType makes no such check.
        typeUrl.getClass();
        message.typeUrl_ = typeUrl;
    }

    public static void setValue(KeyDataProto message, ByteSequence value) {
        value.getClass();
        message.value_ = value;
    }

    public static void setKeyMaterialType(KeyDataProto message, KeyMaterialType keyMaterialType) {
        message.keyMaterialType_ = keyMaterialType;
    }

    public final String getTypeUrl() {
        return this.typeUrl_;
    }

    public final ByteSequence getValue() {
        return this.value_;
    }

    public final KeyMaterialType getKeyMaterialType() {
        return this.keyMaterialType_;
    }

    @Override
    public final Object dynamicMethod(int methodToInvoke) {
        // The names given are the private fields declared above, in field-number order.
        return MessageLite.answerPlainMessage(methodToInvoke, DEFAULT_INSTANCE, KeyDataProto::new,
                "typeUrl_", "value_", "keyMaterialType_");
    }
}
