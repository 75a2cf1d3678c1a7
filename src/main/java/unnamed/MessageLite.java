/*
 * Provides a reflection-driven protobuf codec shared by message classes. Each message class
 * registers its default instance; the first size, write or read on a class asks that instance for
 * its RawMessageInfo, pairs each listed field name with its Java field and its FIELD_NUMBER
 * constant, and keeps the resulting FieldSpec array per class. getSerializedSize, writeTo and
 * mergeFrom then walk that array in order, each FieldSpec choosing the coded-stream call from the
 * value's Java type. parseFrom, copy, equals and hashCode all go through the byte form, so two
 * messages of one class are equal exactly when they serialize to the same bytes.
 */
package unnamed;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.WireFormat;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

/**
 * Base of the generated lite messages. Each message answers dynamicMethod for its default
 * instance, builder, parser and field list; this class turns the field list into the protobuf
 * wire format with the real runtime's coded streams. Field numbers come from the message's
 * NAME_FIELD_NUMBER constants and wire types from the Java field types, so the codec needs
 * nothing from the info string.
 */
public abstract class MessageLite {
    /**
     * Filled by registerDefaultInstance and read by getDefaultInstance, keyed by the concrete
     * message class.
     */
    private static final Map<Class<?>, MessageLite> DEFAULT_INSTANCES = new ConcurrentHashMap<>();
    /**
     * The field layout of each class, built once by schema().
     */
    private static final Map<Class<?>, FieldSpec[]> SCHEMAS = new ConcurrentHashMap<>();
    /**
     * One parser per class, made by answerPlainMessage on the first GET_PARSER request.
     */
    private static final Map<Class<?>, Parser> PARSERS = new ConcurrentHashMap<>();

    /** Cached size; -1 until computed. Messages are not changed once built, so it stays valid. */
    private int memoizedSerializedSize = -1;

    /** Answers one of the MethodKinds operations for this message type. */
    public abstract Object dynamicMethod(int methodToInvoke);

    /**
     * A later call for the same class replaces the instance stored earlier.
     */
    public static void registerDefaultInstance(Class<?> type, MessageLite defaultInstance) {
        DEFAULT_INSTANCES.put(type, defaultInstance);
    }

    /**
     * The dynamicMethod answer of a message whose schema is its field list alone (the Java field
     * names in field order). The parser of a message type is made on first use and then kept.
     */
    protected static Object answerPlainMessage(int methodToInvoke, MessageLite defaultInstance,
            Supplier<MessageLite> newInstance, Object... fieldNames) {
        // Case 2 yields the RawMessageInfo whose String objects buildSchema turns into field
        // specs; its empty info string is never read. Case 3 makes a fresh mutable message, case 4
        // a builder over the default instance, case 6 the cached parser; any other kind throws.
        switch (MethodKinds.ordinalOf(methodToInvoke)) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return new RawMessageInfo(defaultInstance, "", fieldNames);
            case 3:
                return newInstance.get();
            case 4:
                return new ProtoBuilder(defaultInstance);
            case 5:
                return defaultInstance;
            case 6:
                // Keyed on the runtime class, so every default instance of one class shares one
                // parser.
                return PARSERS.computeIfAbsent(defaultInstance.getClass(), type -> new Parser(defaultInstance));
            default:
                throw new UnsupportedOperationException();
        }
    }

    /** The default instance of a message class, initialising the class first if need be. */
    public static MessageLite getDefaultInstance(Class<?> type) {
        MessageLite instance = DEFAULT_INSTANCES.get(type);
        if (instance == null) {
            try {
                // Initialising the class runs its static initializers; a class that registers its
                // default instance there is found by the second lookup.
                Class.forName(type.getName(), true, type.getClassLoader());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException("Class initialization cannot fail.", e);
            }
            instance = DEFAULT_INSTANCES.get(type);
        }
        if (instance == null) {
            // Reached when the class was initialised but nothing was registered for it.
            throw new IllegalStateException("No default instance registered for " + type.getName());
        }
        return instance;
    }

    public static MessageLite parseFrom(MessageLite defaultInstance, ByteSequence data, ExtensionRegistryLite registry)
            throws InvalidProtocolBufferException {
        return parseFrom(defaultInstance, data.toBytes(), registry);
    }

    public static MessageLite parseFrom(MessageLite defaultInstance, byte[] data, ExtensionRegistryLite registry)
            throws InvalidProtocolBufferException {
        // The result is a fresh instance, so the default instance itself is never filled.
        MessageLite message = defaultInstance.newMutableInstance();
        try {
            CodedInputStream input = CodedInputStream.newInstance(data);
            message.mergeFrom(input);
            // Throws if reading stopped at an end-group tag instead of at the end of the data.
            input.checkLastTagWas(0);
        } catch (InvalidProtocolBufferException e) {
            throw e;
        } catch (IOException e) {
            // Other I/O errors are rethrown as the protocol exception the signature declares.
            throw new InvalidProtocolBufferException(e);
        }
        return message;
    }

    /**
     * These wrappers cast dynamicMethod's answer; a class that answers a kind with the wrong type
     * fails here with a ClassCastException.
     */
    public final MessageLite newMutableInstance() {
        return (MessageLite) dynamicMethod(MethodKinds.NEW_MUTABLE_INSTANCE);
    }

    public final ProtoListBase newBuilderForType() {
        return (ProtoListBase) dynamicMethod(MethodKinds.NEW_BUILDER);
    }

    public final MessageLite getDefaultInstanceForType() {
        return (MessageLite) dynamicMethod(MethodKinds.GET_DEFAULT_INSTANCE);
    }

    public final Object getParserForType() {
        return dynamicMethod(MethodKinds.GET_PARSER);
    }

    /** Proto3 messages have no required fields, so every message is initialized. */
    public final boolean isInitialized() {
        return true;
    }

    public final int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        // Any negative value means not computed; the size is the sum over the field specs, with
        // singular fields at their default value adding 0.
        if (size < 0) {
            size = 0;
            for (FieldSpec spec : schema()) {
                size += spec.size(this);
            }
            this.memoizedSerializedSize = size;
        }
        return size;
    }

    public final void writeTo(CodedOutputStream output) throws IOException {
        // Writes fields in schema order, which is the order of the names in the message info;
        // nothing is flushed here, so the caller must flush.
        for (FieldSpec spec : schema()) {
            spec.write(this, output);
        }
    }

    /**
     * Writes into the free part of out's array, from its position up to its limit, and moves the
     * position past what was written, so the caller can check that the size was exact.
     */
    public final void writeTo(ArrayCodedOutput out) throws IOException {
        // Example: position 10 and limit 50 give a stream over 40 bytes at offset 10; after 12
        // bytes are written the position becomes 22, and more than 40 bytes makes the stream
        // throw.
        CodedOutputStream output = CodedOutputStream.newInstance(out.buffer, out.position, out.limit - out.position);
        writeTo(output);
        output.flush();
        out.position += output.getTotalBytesWritten();
    }

    /** The text of the error thrown when writing this message to the named target type fails. */
    public final String serializingErrorMessage(String target) {
        return "Serializing " + getClass().getName() + " to a " + target + " threw an IOException (should never happen).";
    }

    public final byte[] toByteArray() {
        // The array is sized from the cached size; checkNoSpaceLeft throws if the write fell
        // short, so a size that disagrees with writeTo shows up here.
        byte[] result = new byte[getSerializedSize()];
        CodedOutputStream output = CodedOutputStream.newInstance(result);
        try {
            writeTo(output);
            output.checkNoSpaceLeft();
        } catch (IOException e) {
            throw new RuntimeException("Serializing " + getClass().getName() + " to a byte array threw an IOException (should never happen).", e);
        }
        return result;
    }

    public final ByteSequence toByteString() {
        return ByteSequence.copyFrom(toByteArray());
    }

    /** Reads fields until the end of input or an end-group tag; unknown fields are skipped. */
    public final void mergeFrom(CodedInputStream input) throws IOException {
        // Reset because the fields read below change the size.
        this.memoizedSerializedSize = -1;
        FieldSpec[] specs = schema();
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return;
            }
            FieldSpec spec = null;
            int number = WireFormat.getTagFieldNumber(tag);
            // A linear search by field number; if two specs share a number the first one wins.
            for (FieldSpec candidate : specs) {
                if (candidate.number == number) {
                    spec = candidate;
                    break;
                }
            }
            // A repeated varint field that arrives length-delimited is packed: one length, then a
            // run of values. Example: tag 34 (field 4, wire type 2), length 3, bytes 1 2 3 give
            // three reads appending 1, 2 and 3.
            if (spec != null && spec.repeated && spec.wireType() == WireFormat.WIRETYPE_VARINT
                    && WireFormat.getTagWireType(tag) == WireFormat.WIRETYPE_LENGTH_DELIMITED) {
                int limit = input.pushLimit(input.readRawVarint32());
                while (input.getBytesUntilLimit() > 0) {
                    spec.read(this, input);
                }
                input.popLimit(limit);
                continue;
            }
            // Fields missing from the schema, or arriving with another wire type, are skipped
            // rather than rejected; skipField returns false on an end-group tag, which ends this
            // message.
            if (spec == null || WireFormat.getTagWireType(tag) != spec.wireType()) {
                if (!input.skipField(tag)) {
                    return;
                }
                continue;
            }
            spec.read(this, input);
        }
    }

    /** A deep copy made through the wire format. */
    public final MessageLite copy() {
        try {
            // The empty registry is enough because this codec reads no extensions.
            return parseFrom(getDefaultInstanceForType(), toByteArray(), ExtensionRegistryLite.getEmptyRegistry());
        } catch (InvalidProtocolBufferException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Fields at their default value are left off the wire, so an int set to 0 and one never
        // set compare equal.
        return other != null && other.getClass() == getClass()
                && java.util.Arrays.equals(toByteArray(), ((MessageLite) other).toByteArray());
    }

    @Override
    public int hashCode() {
        // Built from the same bytes as equals, so equal messages hash alike.
        return getClass().hashCode() * 31 + java.util.Arrays.hashCode(toByteArray());
    }

    private FieldSpec[] schema() {
        FieldSpec[] specs = SCHEMAS.get(getClass());
        if (specs == null) {
            // The layout comes from the registered default instance's message info, not from this
            // instance.
            specs = buildSchema(getClass(), (RawMessageInfo) getDefaultInstance(getClass()).dynamicMethod(MethodKinds.BUILD_MESSAGE_INFO));
            // Two threads arriving together may both build a layout; the later put wins, and both
            // arrays come from the same class.
            SCHEMAS.put(getClass(), specs);
        }
        return specs;
    }

    private static FieldSpec[] buildSchema(Class<?> type, RawMessageInfo info) {
        List<FieldSpec> specs = new ArrayList<>();
        for (Object object : info.objects) {
            // Only String entries name fields; any other object in the list is skipped.
            if (!(object instanceof String)) {
                continue;
            }
            String name = (String) object;
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                Field numberField = type.getDeclaredField(constantName(name));
                // A matching constant that is not static leaves the field out of the layout, so it
                // is neither written nor read.
                if (!Modifier.isStatic(numberField.getModifiers())) {
                    continue;
                }
                numberField.setAccessible(true);
                specs.add(new FieldSpec(field, numberField.getInt(null)));
            } catch (NoSuchFieldException | IllegalAccessException e) {
                // Either lookup failing stops the layout for the whole class.
                throw new IllegalStateException("Field " + name + " of " + type.getName() + " has no field number", e);
            }
        }
        return specs.toArray(new FieldSpec[0]);
    }

    /** "keyValue_" becomes "KEY_VALUE_FIELD_NUMBER". */
    private static String constantName(String fieldName) {
        // One trailing underscore is dropped and an underscore goes before each capital after the
        // first character, so "userId" gives "USER_ID_FIELD_NUMBER".
        String name = fieldName.endsWith("_") ? fieldName.substring(0, fieldName.length() - 1) : fieldName;
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (Character.isUpperCase(c) && i > 0) {
                builder.append('_');
            }
            builder.append(c);
        }
        return builder.toString().toUpperCase(Locale.ROOT) + "_FIELD_NUMBER";
    }

    /** One field: its Java field, number and how its values map to the wire. */
    static final class FieldSpec {
        final Field field;
        final int number;
        final Class<?> valueType;
        final boolean repeated;

        FieldSpec(Field field, int number) {
            this.field = field;
            this.number = number;
            // A field is repeated when its Java type is a List; the element type then comes from
            // the type argument, or stays Object when the list is raw or the argument is not a
            // plain class.
            this.repeated = List.class.isAssignableFrom(field.getType());
            Class<?> value = field.getType();
            if (this.repeated) {
                value = Object.class;
                Type generic = field.getGenericType();
                if (generic instanceof ParameterizedType) {
                    Type arg = ((ParameterizedType) generic).getActualTypeArguments()[0];
                    if (arg instanceof Class) {
                        value = (Class<?>) arg;
                    }
                }
            }
            this.valueType = value;
        }

        /**
         * Varint for int, long, boolean and enum types; length-delimited for everything else,
         * including strings, bytes, nested messages and Object elements.
         */
        int wireType() {
            if (this.valueType == int.class || this.valueType == Integer.class || this.valueType == long.class
                    || this.valueType == Long.class || this.valueType == boolean.class || this.valueType == Boolean.class
                    || this.valueType.isEnum()) {
                return WireFormat.WIRETYPE_VARINT;
            }
            return WireFormat.WIRETYPE_LENGTH_DELIMITED;
        }

        private Object get(MessageLite message) {
            try {
                return this.field.get(message);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        private void set(MessageLite message, Object value) {
            try {
                this.field.set(message, value);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        /** Proto3 leaves fields at their default value off the wire. */
        private static boolean isDefault(Object value) {
            if (value == null) {
                return true;
            }
            if (value instanceof Number) {
                // Any Number is compared through longValue, so 0 and 0L both count as default.
                return ((Number) value).longValue() == 0L;
            }
            if (value instanceof Boolean) {
                return !((Boolean) value);
            }
            if (value instanceof String) {
                return ((String) value).isEmpty();
            }
            if (value instanceof ByteSequence) {
                return ((ByteSequence) value).size() == 0;
            }
            if (value instanceof Enum) {
                return enumNumber((Enum<?>) value) == 0;
            }
            // Nested messages count as default only when null, so an empty nested message is still
            // written as a tag with length 0.
            return false;
        }

        int size(MessageLite message) {
            Object value = get(message);
            // Repeated fields are written unpacked, each element with its own tag, so the size is
            // the sum of the element sizes; a null list adds 0.
            if (this.repeated) {
                int size = 0;
                if (value != null) {
                    for (Object element : (List<?>) value) {
                        size += sizeOf(element);
                    }
                }
                return size;
            }
            return isDefault(value) ? 0 : sizeOf(value);
        }

        private int sizeOf(Object value) {
            if (value instanceof Enum) {
                return CodedOutputStream.computeEnumSize(this.number, enumNumber((Enum<?>) value));
            }
            if (value instanceof Integer) {
                return CodedOutputStream.computeInt32Size(this.number, (Integer) value);
            }
            if (value instanceof Long) {
                return CodedOutputStream.computeInt64Size(this.number, (Long) value);
            }
            if (value instanceof Boolean) {
                return CodedOutputStream.computeBoolSize(this.number, (Boolean) value);
            }
            if (value instanceof String) {
                return CodedOutputStream.computeStringSize(this.number, (String) value);
            }
            if (value instanceof ByteSequence) {
                return CodedOutputStream.computeByteArraySize(this.number, ((ByteSequence) value).toBytes());
            }
            // Tag plus length varint plus body: for field 2 with a 5-byte body that is 1 + 1 + 5 =
            // 7 bytes.
            int length = ((MessageLite) value).getSerializedSize();
            return CodedOutputStream.computeTagSize(this.number) + CodedOutputStream.computeUInt32SizeNoTag(length) + length;
        }

        void write(MessageLite message, CodedOutputStream output) throws IOException {
            Object value = get(message);
            if (this.repeated) {
                if (value != null) {
                    for (Object element : (List<?>) value) {
                        // Each element is written with its own tag, matching the per-element sums
                        // in size().
                        writeValue(element, output);
                    }
                }
            } else if (!isDefault(value)) {
                writeValue(value, output);
            }
        }

        private void writeValue(Object value, CodedOutputStream output) throws IOException {
            if (value instanceof Enum) {
                output.writeEnum(this.number, enumNumber((Enum<?>) value));
            } else if (value instanceof Integer) {
                output.writeInt32(this.number, (Integer) value);
            } else if (value instanceof Long) {
                output.writeInt64(this.number, (Long) value);
            } else if (value instanceof Boolean) {
                output.writeBool(this.number, (Boolean) value);
            } else if (value instanceof String) {
                output.writeString(this.number, (String) value);
            } else if (value instanceof ByteSequence) {
                output.writeByteArray(this.number, ((ByteSequence) value).toBytes());
            } else {
                MessageLite nested = (MessageLite) value;
                output.writeTag(this.number, WireFormat.WIRETYPE_LENGTH_DELIMITED);
                // The length prefix comes from the nested message's size cache, filled when this
                // message's size was computed.
                output.writeUInt32NoTag(nested.getSerializedSize());
                nested.writeTo(output);
            }
        }

        /** An enum's wire number: its public int "number" field, or else its ordinal. */
        static int enumNumber(Enum<?> value) {
            try {
                // An enum with a public int field number of 3 gives 3; an enum without that field,
                // or with a number field that is not an int, falls back to its ordinal.
                Field number = value.getDeclaringClass().getField("number");
                if (number.getType() == int.class) {
                    return number.getInt(value);
                }
            } catch (NoSuchFieldException | IllegalAccessException e) {
                // Falls through to the ordinal.
            }
            return value.ordinal();
        }

        @SuppressWarnings("unchecked")
        void read(MessageLite message, CodedInputStream input) throws IOException {
            Object value = readValue(input);
            if (this.repeated) {
                // The list is copied before the append, so a list shared with another message or a
                // read-only list is never changed; the field gets a new list for each element
                // read.
                List<Object> list = (List<Object>) get(message);
                if (list == null) {
                    list = new ArrayList<>();
                } else {
                    list = new ArrayList<>(list);
                }
                list.add(value);
                set(message, list);
            } else {
                set(message, value);
            }
        }

        private Object readValue(CodedInputStream input) throws IOException {
            Class<?> type = this.valueType;
            if (type == int.class || type == Integer.class) {
                // Ints and longs are read as int32 and int64, matching writeInt32 and writeInt64
                // on the write side.
                return input.readInt32();
            }
            if (type == long.class || type == Long.class) {
                return input.readInt64();
            }
            if (type == boolean.class || type == Boolean.class) {
                return input.readBool();
            }
            if (type.isEnum()) {
                // An unknown wire number yields the constant whose number is -1 if one exists,
                // otherwise null; for example, 7 against constants numbered 0, 1 and -1 gives the
                // -1 constant.
                int number = input.readEnum();
                Object unrecognized = null;
                for (Object constant : type.getEnumConstants()) {
                    int constantNumber = enumNumber((Enum<?>) constant);
                    if (constantNumber == number) {
                        return constant;
                    }
                    if (constantNumber == -1) {
                        unrecognized = constant;
                    }
                }
                return unrecognized;
            }
            if (type == String.class) {
                // Throws on invalid UTF-8 instead of decoding it loosely.
                return input.readStringRequireUtf8();
            }
            if (ByteSequence.class.isAssignableFrom(type)) {
                byte[] bytes = input.readByteArray();
                // An empty byte field maps to the shared EMPTY sequence.
                return bytes.length == 0 ? ByteSequence.EMPTY : new ArrayByteSequence(bytes);
            }
            if (MessageLite.class.isAssignableFrom(type)) {
                // The nested message is read into a fresh instance of the field's type, limited to
                // its length prefix; checkLastTagWas(0) rejects a body that stopped at an
                // end-group tag, and popLimit restores the outer limit.
                MessageLite nested = getDefaultInstance(type).newMutableInstance();
                int limit = input.pushLimit(input.readRawVarint32());
                nested.mergeFrom(input);
                input.checkLastTagWas(0);
                input.popLimit(limit);
                return nested;
            }
            // Reached for Object elements and any other type the branches above do not handle.
            throw new InvalidProtocolBufferException("Unsupported field type " + type.getName());
        }
    }
}
