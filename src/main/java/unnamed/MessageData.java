/*
 * Holds one package's metadata message and moves it between the wire format and memory. The stream
 * constructor reads tags until the input ends, appending each item, option and extra submessage to
 * its list, merging a repeated type table or version requirement table into the one already read,
 * and handing any other tag to parseUnknownField. Its finally block then freezes the lists and
 * fixes the unknown bytes, whether reading finished or failed. getSerializedSize and writeTo walk
 * the same fields in the same order, and writeTo first fills the size cache that its length
 * prefixes rely on. isInitialized and the serialized size are each computed once and then kept.
 */
package unnamed;

import com.google.protobuf.ExtensionRegistryLite;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A package's metadata: its functions (items, field 3), properties (options, field 4) and type
 * aliases (extras, field 5), each kept as a RawMessage, its type table (typeInfo, field 30) and
 * version requirement table (fieldInfo, field 32). bitField holds the presence bits 1 (typeInfo)
 * and 2 (fieldInfo); extension fields 100 to 199 and unknown fields are kept.
 */
public final class MessageData extends AbstractMessage {
    public static final MetadataParser PARSER = new MetadataParser(31);
    /**
     * The shared empty instance, made by the private constructor with empty lists and default
     * tables.
     */
    public static final MessageData DEFAULT_INSTANCE = new MessageData();

    public List items = Collections.EMPTY_LIST;
    public List options = Collections.EMPTY_LIST;
    public List extras = Collections.EMPTY_LIST;
    public TypeTableProto typeInfo = TypeTableProto.DEFAULT_INSTANCE;
    public FieldInfoProto fieldInfo = FieldInfoProto.DEFAULT_INSTANCE;
    public int bitField;
    public ByteSequence unknownFields = ByteSequence.EMPTY;
    /**
     * -1 means not yet computed; isInitialized then stores 1 for true or 0 for false.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * -1 until getSerializedSize first runs; after that the stored sum is returned as is.
     */
    private int memoizedSerializedSize = -1;

    private MessageData() {
        makeImmutable();
    }

    /** A built message; the builder fills in the fields. */
    public MessageData(MessageBuilder builder) {
        super(builder);
        this.unknownFields = builder.unknownFields;
    }

    /** Reads a package; the fields read before a failure are attached to the exception. */
    public MessageData(StreamReader input, ExtensionRegistryLite registry) throws MessageParseException {
        // The lists are collected locally and published only in the finally block, so the fields
        // end up holding unmodifiable lists whether reading ends normally or with an exception.
        List items = new ArrayList();
        List options = new ArrayList();
        List extras = new ArrayList();
        ByteSequenceOutput unknownFieldsOutput = new ByteSequenceOutput();
        // Tags the chain below does not recognise go to parseUnknownField with this in-memory
        // writer, which keeps their bytes for writeTo.
        UncheckedCodedOutput unknownFieldsWriter = UncheckedCodedOutput.newInstance(unknownFieldsOutput, 1);
        try {
            boolean done = false;
            while (!done) {
                // Each tag is the field number times 8 plus wire type 2 (length-delimited): 26 is
                // field 3, 34 field 4, 42 field 5, 242 field 30 and 258 field 32.
                int tag = input.readTag();
                if (tag == 0) {
                    done = true;
                } else if (tag == 26) {
                    items.add(input.readMessage(MetadataParser.RAW_MESSAGE, registry));
                } else if (tag == 34) {
                    options.add(input.readMessage(MetadataParser.RAW_MESSAGE, registry));
                } else if (tag == 42) {
                    extras.add(input.readMessage(MetadataParser.RAW_MESSAGE, registry));
                } else if (tag == 242) {
                    TypeTableProto table = (TypeTableProto) input.readMessage(MetadataParser.TYPE_TABLE, registry);
                    // A second field 30 in the same input is merged into the first instead of
                    // replacing it: bit 1 already set means a table was read, so the two are
                    // combined through a builder.
                    this.typeInfo = (this.bitField & 1) == 1 ? TypeTableProto.newBuilder(this.typeInfo).mergeFrom(table).buildPartial() : table;
                    this.bitField |= 1;
                } else if (tag == 258) {
                    FieldInfoProto table = (FieldInfoProto) input.readMessage(MetadataParser.VERSION_REQUIREMENT_TABLE, registry);
                    // Field 32 follows the same rule with presence bit 2.
                    this.fieldInfo = (this.bitField & 2) == 2 ? new FieldInfoBuilder(2).mergeFrom(this.fieldInfo).mergeFrom(table).buildPartial() : table;
                    this.bitField |= 2;
                } else if (!parseUnknownField(input, unknownFieldsWriter, registry, tag)) {
                    // A false answer from parseUnknownField ends the loop, leaving the rest of the
                    // input unread.
                    done = true;
                }
            }
        } catch (MessageParseException e) {
            // Both failure paths attach this partly read message, which the finally block still
            // completes before the exception reaches the caller.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            throw new MessageParseException(e.getMessage()).setUnfinishedMessage(this);
        } finally {
            this.items = Collections.unmodifiableList(items);
            this.options = Collections.unmodifiableList(options);
            this.extras = Collections.unmodifiableList(extras);
            try {
                // Pushes any buffered unknown bytes into unknownFieldsOutput before it is turned
                // into a sequence, so none are lost from the end.
                unknownFieldsWriter.flush();
            } catch (IOException ignored) {
                // The bytes are already in memory; a flush into it does not fail.
            }
            this.unknownFields = unknownFieldsOutput.toByteSequence();
            makeImmutable();
        }
    }

    /** The type table's types must be complete; the kept submessages are passed on as read. */
    @Override
    public boolean isInitialized() {
        if (this.memoizedIsInitialized == -1) {
            // With bit 1 clear the type table is not checked at all; with it set, an incomplete
            // type table makes the whole message uninitialized.
            boolean initialized = ((this.bitField & 1) != 1 || this.typeInfo.isInitialized()) && hasRequiredFields();
            this.memoizedIsInitialized = (byte) (initialized ? 1 : 0);
        }
        return this.memoizedIsInitialized == 1;
    }

    @Override
    public int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        for (Object item : this.items) {
            size += UncheckedCodedOutput.computeMessageSize(3, (ProtoMessageView) item);
        }
        for (Object option : this.options) {
            size += UncheckedCodedOutput.computeMessageSize(4, (ProtoMessageView) option);
        }
        for (Object extra : this.extras) {
            size += UncheckedCodedOutput.computeMessageSize(5, (ProtoMessageView) extra);
        }
        if ((this.bitField & 1) == 1) {
            // Field 30 is sized as a length prefix plus the table's own bytes; writeTo mirrors
            // this with writeLengthPrefix followed by typeInfo.writeTo, so the two must change
            // together.
            size += UncheckedCodedOutput.lengthDelimitedSize(30, this.typeInfo.getSerializedSize());
        }
        if ((this.bitField & 2) == 2) {
            size += UncheckedCodedOutput.computeMessageSize(32, this.fieldInfo);
        }
        // The count from unknownFieldsSize() is added to the kept unknown bytes; both go out after
        // the known fields.
        size += unknownFieldsSize() + this.unknownFields.size();
        this.memoizedSerializedSize = size;
        return size;
    }

    /** Fields in number order, then extension fields, then unknown fields. */
    @Override
    public void writeTo(UncheckedCodedOutput output) {
        // Called for its side effect: it fills this message's size cache and the type table's,
        // whose size the field 30 prefix needs.
        getSerializedSize();
        // Made before the fields are written; after fields 3 to 32 it writes the extension fields
        // up to EXTENSION_FIELDS_END.
        ExtensionWriter extensionWriter = new ExtensionWriter(this);
        for (Object item : this.items) {
            output.writeMessage(3, (ProtoMessageView) item);
        }
        for (Object option : this.options) {
            output.writeMessage(4, (ProtoMessageView) option);
        }
        for (Object extra : this.extras) {
            output.writeMessage(5, (ProtoMessageView) extra);
        }
        if ((this.bitField & 1) == 1) {
            output.writeLengthPrefix(30, this.typeInfo.getSerializedSize());
            this.typeInfo.writeTo(output);
        }
        if ((this.bitField & 2) == 2) {
            output.writeMessage(32, this.fieldInfo);
        }
        extensionWriter.writeUntil(AbstractMessage.EXTENSION_FIELDS_END, output);
        output.writeUnknownFields(this.unknownFields);
    }

    @Override
    public BaseMessageBuilder newBuilderForType() {
        return MessageBuilder.create();
    }

    @Override
    public BaseMessageBuilder toBuilder() {
        // Copies this message's fields into a fresh builder through mergeFromMessage.
        return MessageBuilder.create().mergeFromMessage(this);
    }

    @Override
    public ProtoMessageView getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }
}
