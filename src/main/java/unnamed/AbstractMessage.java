package unnamed;

import com.google.protobuf.ExtensionRegistryLite;

import java.io.IOException;

/**
 * Base of the metadata messages that declare the extension range 100 to 199. Fields in that
 * range are kept as extension fields, in their raw wire form; any other field the message does
 * not know goes to its unknown fields.
 */
public abstract class AbstractMessage extends ExtendableMessage implements ProtoMessageView {
    public static final int FIRST_EXTENSION_FIELD = 100;
    public static final int EXTENSION_FIELDS_END = 200;

    /** A message being parsed: extension fields are added as they are met. */
    protected AbstractMessage() {
        this.extensions = new ExtensionFieldSet();
    }

    /** A built message takes the builder's extension fields, frozen. */
    protected AbstractMessage(FieldSetMerger builder) {
        builder.fields.makeImmutable();
        builder.mutable = false;
        this.extensions = builder.fields;
    }

    public abstract BaseMessageBuilder newBuilderForType();

    public abstract BaseMessageBuilder toBuilder();

    public abstract ProtoMessageView getDefaultInstanceForType();

    /**
     * Keeps the field under tag: as an extension field when its number is in the extension
     * range, else in unknownFields. False when the tag ends a group, which ends the message.
     */
    public boolean parseUnknownField(StreamReader input, UncheckedCodedOutput unknownFields, ExtensionRegistryLite registry, int tag)
            throws IOException {
        int fieldNumber = tag >>> 3;
        if (fieldNumber < FIRST_EXTENSION_FIELD || fieldNumber >= EXTENSION_FIELDS_END) {
            return input.skipField(tag, unknownFields);
        }
        ByteSequenceOutput raw = new ByteSequenceOutput();
        UncheckedCodedOutput rawOutput = UncheckedCodedOutput.newInstance(raw, 1);
        boolean more = input.skipField(tag, rawOutput);
        rawOutput.flush();
        this.extensions.add(fieldNumber, raw.toByteSequence());
        return more;
    }

    /** Freezes the extension fields once parsing is over. */
    public void makeImmutable() {
        this.extensions.makeImmutable();
    }

    /** Whether the extension fields are complete; the message's own fields are checked apart. */
    public boolean hasRequiredFields() {
        return this.extensions.isInitialized();
    }

    /** Bytes the extension fields take on the wire. */
    public int unknownFieldsSize() {
        return this.extensions.getSerializedSize();
    }
}
