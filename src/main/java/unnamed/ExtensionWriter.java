package unnamed;

import java.util.Iterator;
import java.util.Map;

/**
 * Writes a message's extension fields in field-number order, interleaved with its own fields:
 * each writeUntil call writes the extensions numbered below its end that are not written yet.
 */
public final class ExtensionWriter {
    private final Iterator entries;
    private Map.Entry next;

    public ExtensionWriter(ExtendableMessage message) {
        this.entries = message.extensions.entries.entrySet().iterator();
        if (this.entries.hasNext()) {
            this.next = (Map.Entry) this.entries.next();
        }
    }

    public void writeUntil(int end, UncheckedCodedOutput output) {
        while (this.next != null && (Integer) this.next.getKey() < end) {
            output.writeUnknownFields((ByteSequence) this.next.getValue());
            this.next = this.entries.hasNext() ? (Map.Entry) this.entries.next() : null;
        }
    }
}
