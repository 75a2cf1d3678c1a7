/*
 * Protocol-buffer-style message holding a repeated field 1 of SubMessage entries together with the
 * bytes of any unrecognized fields. The parsing constructor reads tags until the end of input,
 * collecting items and copying other fields into unknownFields, and freezes the list when it
 * finishes, whether it succeeds or fails. Serialized size and initialization are computed once and
 * memoized, which relies on the items list not changing after construction. Builders start from an
 * empty item list and, for toBuilder, merge this message in.
 */
package unnamed;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ParsedMessage extends LiteMessage {
    public static final MessageParser PARSER = new MessageParser(10);
    public static final ParsedMessage DEFAULT_INSTANCE = new ParsedMessage();
    /**
     * Tri-state cache: -1 means not yet checked, 0 means some item is uninitialized, and 1 means
     * all items are initialized.
     */
    public byte memoizedIsInitialized = -1;
    /**
     * -1 means the size has not been computed; any other value is reused as is.
     */
    public int memoizedSize = -1;
    public final ByteSequence unknownFields;
    public List items;

    static {
        // The shared default message starts with an empty, immutable item list.
        DEFAULT_INSTANCE.items = Collections.EMPTY_LIST;
    }

    public ParsedMessage() {
        this.unknownFields = ByteSequence.EMPTY;
    }

    @Override
    public final int getSerializedSize() {
        int cached = this.memoizedSize;
        if (cached != -1) {
            return cached;
        }
        int total = 0;
        // Each item adds its field-1 encoded size; with no items the total is 0 and the size
        // equals the unknown bytes alone.
        for (int i = 0; i < this.items.size(); i++) {
            total += CodedOutput.computeMessageSize(1, (MessageBase) this.items.get(i));
        }
        int size = this.unknownFields.size() + total;
        // Later calls return this value at once; for example, a computed 12 is returned on every
        // later call without walking the list again.
        this.memoizedSize = size;
        return size;
    }

    @Override
    public final BaseMessageBuilder newBuilderForType() {
        BuilderImpl builder = new BuilderImpl(0);
        builder.items = Collections.EMPTY_LIST;
        return builder;
    }

    @Override
    public final BaseMessageBuilder toBuilder() {
        BuilderImpl builder = new BuilderImpl(0);
        builder.items = Collections.EMPTY_LIST;
        builder.mergeFrom(this);
        return builder;
    }

    @Override
    public final void writeTo(CodedOutput output) {
        // Computes and memoizes the size before any bytes are written; the result itself is not
        // needed here.
        getSerializedSize();
        for (int i = 0; i < this.items.size(); i++) {
            output.writeMessage(1, (MessageBase) this.items.get(i));
        }
        // Unknown fields are written back after the items, so fields that were not understood
        // survive a round trip.
        output.writeRawBytes(this.unknownFields);
    }

    @Override
    public final boolean isInitialized() {
        byte b = this.memoizedIsInitialized;
        if (b == 1) {
            return true;
        }
        if (b == 0) {
            return false;
        }
        // An empty list counts as initialized; the first uninitialized item ends the scan and
        // caches false.
        for (int i = 0; i < this.items.size(); i++) {
            if (!((SubMessage) this.items.get(i)).isInitialized()) {
                this.memoizedIsInitialized = 0;
                return false;
            }
        }
        this.memoizedIsInitialized = 1;
        return true;
    }

    /**
     * Parses from the reader using the given registry; every exception becomes an unchecked throw,
     * with parse failures carrying this partly built message.
     */
    public ParsedMessage(CodedInputReader input, KeyedResultMap registry) {
        try {
            this.items = Collections.EMPTY_LIST;
            ByteSequenceOutput unknownFieldsOutput = new ByteSequenceOutput();
            CodedOutput unknownFieldsWriter = CodedOutput.newInstance(unknownFieldsOutput, 1);
            boolean done = false;
            boolean itemsMutable = false;
            while (!done) {
                try {
                    try {
                        int tag = input.readTag();
                        // A tag of 0 means the input has ended, which stops the loop.
                        if (tag != 0) {
                            // field 1, length-delimited: repeated sub-message
                            if (tag == 10) {
                                // The list is allocated only when the first item arrives, so a
                                // message with no items keeps the shared empty list.
                                if (!itemsMutable) {
                                    this.items = new ArrayList<>();
                                    itemsMutable = true;
                                }
                                this.items.add(input.readMessage(SubMessage.PARSER, registry));
                                continue;
                            }
                            // Any other tag is copied into unknownFieldsWriter; a false result
                            // from skipField ends parsing.
                            if (input.skipField(tag, unknownFieldsWriter)) {
                                continue;
                            }
                        }
                        done = true;
                    } catch (MessageParseException e) {
                        // The partly filled message rides on the exception so callers can inspect
                        // what was read before the failure.
                        e.unfinishedMessage = this;
                        throw e;
                    } catch (IOException e) {
                        MessageParseException parseException = new MessageParseException(e.getMessage());
                        parseException.unfinishedMessage = this;
                        throw parseException;
                    }
                } catch (Throwable e) {
                    // On failure the list is still frozen and the collected unknown bytes still
                    // captured, so the attached unfinished message has the same shape as a
                    // finished one.
                    if (itemsMutable) {
                        this.items = Collections.unmodifiableList(this.items);
                    }
                    try {
                        unknownFieldsWriter.flush();
                    } catch (UncheckedIOException ignored) {
                    } finally {
                        this.unknownFields = unknownFieldsOutput.toByteSequence();
                    }
                    throw e;
                }
            }
            if (itemsMutable) {
                this.items = Collections.unmodifiableList(this.items);
            }
            try {
                unknownFieldsWriter.flush();
            } catch (UncheckedIOException ignored) {
            } finally {
                this.unknownFields = unknownFieldsOutput.toByteSequence();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Builds a message from a builder by taking its unknown field bytes.
     */
    public ParsedMessage(BuilderImpl builder) {
        this.unknownFields = builder.unknownFields;
    }

    // Rethrows any throwable, including checked ones, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
