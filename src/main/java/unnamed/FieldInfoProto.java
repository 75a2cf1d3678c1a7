/*
 * Holds a table's repeated field 1 messages. It reads them from a stream and writes each one back
 * as field 1.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The version requirement table of a package's metadata: its requirements (field 1, repeated),
 * each kept as a RawMessage.
 */
public final class FieldInfoProto implements ProtoMessageView {
    public static final FieldInfoProto DEFAULT_INSTANCE = new FieldInfoProto(Collections.EMPTY_LIST);

    public final List entries;

    public FieldInfoProto(List entries) {
        this.entries = entries;
    }

    /** Reads a table; fields other than the requirements are skipped. */
    public static FieldInfoProto parse(StreamReader input, com.google.protobuf.ExtensionRegistryLite registry) throws IOException {
        List entries = new ArrayList();
        int tag;
        // A zero tag ends the loop.
        while ((tag = input.readTag()) != 0) {
            // Tag 10 is field 1 with wire type 2 ((1 << 3) | 2), a length-delimited message.
            if (tag == 10) {
                entries.add(input.readMessage(MetadataParser.RAW_MESSAGE, registry));
            } else if (!input.skipField(tag)) {
                break;
            }
        }
        return new FieldInfoProto(Collections.unmodifiableList(entries));
    }

    @Override
    public boolean isInitialized() {
        // There are no required fields, so a table is always initialized.
        return true;
    }

    @Override
    public int getSerializedSize() {
        int size = 0;
        for (Object entry : this.entries) {
            // Each entry adds its tag, its length prefix and its bytes under field number 1,
            // matching what writeTo emits.
            size += UncheckedCodedOutput.computeMessageSize(1, (ProtoMessageView) entry);
        }
        return size;
    }

    @Override
    public void writeTo(UncheckedCodedOutput output) {
        for (Object entry : this.entries) {
            output.writeMessage(1, (ProtoMessageView) entry);
        }
    }
}
