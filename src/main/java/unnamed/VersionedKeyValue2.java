/*
 * Protobuf-lite style message with an int32 version (field 1) and a bytes key_value (field 3). A
 * single default instance is created and registered in the static block. It serves as the template
 * for parsing, builders and message info. dynamicMethod answers the runtime's requests by index,
 * including lazy creation of a shared Parser. The static helpers write fields directly on a given
 * instance.
 */
package unnamed;

import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * <pre>
 * A message that holds version information and an opaque byte array value.
 * </pre>
 * 带版本信息和不透明字节数组值的消息类型
 */
public final class VersionedKeyValue2 extends MessageLite {
    public static final int VERSION_FIELD_NUMBER = 1;
    private static final VersionedKeyValue2 DEFAULT_INSTANCE;
    public static final int KEY_VALUE_FIELD_NUMBER = 3;
    private int version_;
    private ByteSequence keyValue_;
    /**
     * Volatile so the double-checked creation in dynamicMethod publishes a fully built Parser to
     * other threads.
     */
    private static volatile Parser PARSER;
    static {
        VersionedKeyValue2 defaultInstance = new VersionedKeyValue2();
        DEFAULT_INSTANCE = defaultInstance;
        MessageLite.registerDefaultInstance(VersionedKeyValue2.class, defaultInstance);
    }

    /**
     * <code>int32 version = 1;</code>
     *
     * @return The version.
     */
    public final int getVersion() {
        return this.version_;
    }

    /**
     * <code>bytes key_value = 3;</code>
     *
     * @return The keyValue.
     */
    public final ByteSequence getKeyValue() {
        return this.keyValue_;
    }

    public static VersionedKeyValue2 parseFrom(ByteSequence data,
                                              ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return (VersionedKeyValue2) MessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    @Override
    public final Object dynamicMethod(int method) {
        // Indexes 0 and 1 give fixed answers, 1 and null, whatever the message holds.
        switch (EditTextUtils.toIndex(method)) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                // Lists the backing field names in the same order as the fields declared in this
                // class.
                Object[] objects = {
                        "version_",
                        "keyValue_",
                };
                return new RawMessageInfo(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new VersionedKeyValue2();
            case 4:
                return new ProtoBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                // Fast path: the volatile field is read once without locking. Under the class lock
                // it is read again, so only one Parser is ever stored even when threads race.
                Parser parser = PARSER;
                if (parser != null) return parser;
                synchronized (VersionedKeyValue2.class) {
                    parser = PARSER;
                    if (parser == null) {
                        parser = new Parser(DEFAULT_INSTANCE);
                        PARSER = parser;
                    }
                }

                return parser;
            }
            default:
                // Any index outside 0 to 6 is rejected.
                throw new UnsupportedOperationException();
        }
    }

    public static void clearVersion(VersionedKeyValue2 instance) {
        // Zero is the default for an int field, so this returns version to its unset value.
        instance.version_ = 0;
    }

    public static void setKeyValue(VersionedKeyValue2 instance, ByteSequence value) {
        // getClass makes a null instance throw NullPointerException before the write; the value
        // itself is not checked.
        instance.getClass();
        instance.keyValue_ = value;
    }

    public static ProtoBuilder newBuilder() {
        return (ProtoBuilder) DEFAULT_INSTANCE.newBuilderForType();
    }
    public VersionedKeyValue2() {
        // A fresh message starts with an empty byte sequence, so getKeyValue does not return null
        // until setKeyValue stores one.
        this.keyValue_ = ByteSequence.EMPTY;
    }
}
