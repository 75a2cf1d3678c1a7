package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * One emoji metadata entry read in place from a flatbuffer: the table's vtable tells where each
 * field lies, and a field the writer left out has offset 0.
 */
public final class MetadataTable {
    /** The flatbuffer holding the table, little-endian as flatbuffers are written. */
    public ByteBuffer buffer;
    /** Absolute position of the table in the buffer. */
    public int position;
    public int vtableStart;
    public int vtableSize;

    public MetadataTable() {
    }

    public MetadataTable(int position, ByteBuffer buffer) {
        reset(position, buffer);
    }

    /**
     * Points this view at the table at position; the vtable lies at the signed distance stored in
     * the table's first word.
     */
    public MetadataTable reset(int position, ByteBuffer buffer) {
        this.buffer = buffer.order(ByteOrder.LITTLE_ENDIAN);
        this.position = position;
        this.vtableStart = position - buffer.getInt(position);
        this.vtableSize = buffer.getShort(this.vtableStart);
        return this;
    }

    /**
     * Offset of a field relative to the table start, or 0 when the field is absent; vtable
     * entries beyond the vtable's size are absent too, as an older writer did not know them.
     */
    public int offset(int vtableOffset) {
        return vtableOffset < this.vtableSize ? this.buffer.getShort(this.vtableStart + vtableOffset) : 0;
    }
}
