package unnamed;

/**
 * Segments form a circular doubly linked list. Readable bytes are data[pos, limit), and capacity
 * is 8192.
 */
public final class BufferSegment {
    public final byte[] data;
    public int limit;
    public final boolean owner;
    public int pos;
    public BufferSegment prev;
    public BufferSegment next;
    public boolean shared;

    public BufferSegment() {
        this.data = new byte[8192];
        this.owner = true;
        this.shared = false;
    }

    public BufferSegment(byte[] data, int pos, int limit, boolean shared, boolean owner) {
        zf2.k(data, "data");
        this.data = data;
        this.pos = pos;
        this.limit = limit;
        this.shared = shared;
        this.owner = owner;
    }

    /**
     * Unlinks this segment and returns its successor, or null if it was the only one.
     */
    public final BufferSegment pop() {
        BufferSegment following = this.next;
        BufferSegment segment = following == this ? null : following;
        BufferSegment previous = this.prev;
        zf2.h(previous);
        previous.next = this.next;
        BufferSegment nextSegment = this.next;
        zf2.h(nextSegment);
        nextSegment.prev = this.prev;
        this.next = null;
        this.prev = null;
        return segment;
    }

    /**
     * Inserts the segment directly after this one.
     */
    public final void push(BufferSegment segment) {
        zf2.k(segment, "segment");
        segment.prev = this;
        segment.next = this.next;
        BufferSegment following = this.next;
        zf2.h(following);
        following.prev = segment;
        this.next = segment;
    }

    /**
     * Both segments then share one array. The copy is not the owner, so writeTo refuses it as a
     * sink.
     */
    public final BufferSegment sharedCopy() {
        this.shared = true;
        return new BufferSegment(this.data, this.pos, this.limit, true, false);
    }

    /**
     * Moves byteCount bytes from this segment to the end of sink. If they do not fit after limit,
     * an unshared sink is compacted so its readable bytes start at 0. The call throws when the
     * total still exceeds 8192.
     */
    public final void writeTo(BufferSegment sink, int byteCount) {
        zf2.k(sink, "sink");
        byte[] sinkData = sink.data;
        if (!sink.owner) {
            throw new IllegalStateException("only owner can write");
        }
        int newLimit = sink.limit;
        int newLimitPlus = newLimit + byteCount;
        if (newLimitPlus > 8192) {
            if (sink.shared) {
                throw new IllegalArgumentException();
            }
            int offset = newLimitPlus - sink.pos;
            if (offset > 8192) {
                throw new IllegalArgumentException();
            }
            int origLimit = sink.pos;
            
            ArrayCopy.copyRange(sinkData, 0, sinkData, origLimit, newLimit);
            sink.limit -= sink.pos;
            sink.pos = 0;
        }
        
        int sinkLimit = sink.limit;
        int sourcePos = this.pos;
        ArrayCopy.copyRange(this.data, sinkLimit, sinkData, sourcePos, sourcePos + byteCount);
        sink.limit += byteCount;
        this.pos += byteCount;
    }
}
