package unnamed;

import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A set of keys and the id of the primary one, the key used for new ciphertexts and
 * signatures.
 */
public final class KeysetProto extends MessageLite {
    public static final int PRIMARY_KEY_ID_FIELD_NUMBER = 1;
    public static final int KEY_FIELD_NUMBER = 2;
    private static final KeysetProto DEFAULT_INSTANCE;
    private int primaryKeyId_;
    private List<KeysetKey> key_ = Collections.emptyList();

    static {
        KeysetProto instance = new KeysetProto();
        DEFAULT_INSTANCE = instance;
        MessageLite.registerDefaultInstance(KeysetProto.class, instance);
    }

    public static KeysetProto parseFrom(byte[] data, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
        return (KeysetProto) MessageLite.parseFrom(DEFAULT_INSTANCE, data, registry);
    }

    public static ProtoBuilder newBuilder() {
        return (ProtoBuilder) DEFAULT_INSTANCE.newBuilderForType();
    }

    public static void setPrimaryKeyId(KeysetProto message, int primaryKeyId) {
        message.primaryKeyId_ = primaryKeyId;
    }

    /** Appends a key; the list is copied first, so lists shared with built messages stay as they were. */
    public static void addKey(KeysetProto message, KeysetKey key) {
        key.getClass();
        List<KeysetKey> keys = new ArrayList<>(message.key_);
        keys.add(key);
        message.key_ = keys;
    }

    public final int getPrimaryKeyId() {
        return this.primaryKeyId_;
    }

    public final List<KeysetKey> getKeyList() {
        return this.key_;
    }

    @Override
    public final Object dynamicMethod(int methodToInvoke) {
        return MessageLite.answerPlainMessage(methodToInvoke, DEFAULT_INSTANCE, KeysetProto::new,
                "primaryKeyId_", "key_");
    }
}
