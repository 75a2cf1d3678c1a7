/*
 * Holds one 8192-byte chunk in a circular doubly linked list of chunks; the readable bytes run
 * from pos up to limit. push and pop splice chunks into and out of the ring. sharedCopy lets a
 * second chunk read the same array. writeTo moves bytes from this chunk's pos to the end of a
 * sink, first sliding the sink's data to index 0 when its tail has too little room. Only a chunk
 * marked owner may be written into.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class BufferSegment {
    public final byte[] data;
    public int limit;
    public final boolean owner;
    public int pos;
    public BufferSegment prev;
    public BufferSegment next;
    /**
     * Becomes true once another chunk can read this array, and a shared sink is never compacted,
     * because moving its bytes would change what the other chunk reads.
     */
    public boolean shared;

    public BufferSegment() {
        // A fresh chunk owns a new array and starts empty, with pos and limit both at 0.
        this.data = new byte[8192];
        this.owner = true;
        this.shared = false;
    }

    public BufferSegment(byte[] data, int pos, int limit, boolean shared, boolean owner) {
        Intrinsics.checkNotNullParameter(data, "data");
        this.data = data;
        this.pos = pos;
        this.limit = limit;
        this.shared = shared;
        this.owner = owner;
    }

    public final BufferSegment pop() {
        BufferSegment following = this.next;
        // In a one-chunk ring, next points back to this chunk, so null is returned to mean the
        // ring is now empty; otherwise the following chunk is returned.
        BufferSegment segment = following == this ? null : following;
        BufferSegment previous = this.prev;
        // This chunk must be linked into a ring; checkNotNull throws if prev or next is null.
        Intrinsics.checkNotNull(previous);
        previous.next = this.next;
        BufferSegment nextSegment = this.next;
        Intrinsics.checkNotNull(nextSegment);
        nextSegment.prev = this.prev;
        this.next = null;
        this.prev = null;
        return segment;
    }

    public final void push(BufferSegment segment) {
        Intrinsics.checkNotNullParameter(segment, "segment");
        // Inserts segment directly after this chunk; this chunk must already be in a ring.
        segment.prev = this;
        segment.next = this.next;
        BufferSegment following = this.next;
        Intrinsics.checkNotNull(following);
        following.prev = segment;
        this.next = segment;
    }

    public final BufferSegment sharedCopy() {
        // Both the original and the copy are marked shared, and the copy is never the owner, so
        // neither can be compacted and the copy can never be written into.
        this.shared = true;
        return new BufferSegment(this.data, this.pos, this.limit, true, false);
    }

    public final void writeTo(BufferSegment sink, int byteCount) {
        Intrinsics.checkNotNullParameter(sink, "sink");
        byte[] sinkData = sink.data;
        if (!sink.owner) {
            throw new IllegalStateException("only owner can write");
        }
        int newLimit = sink.limit;
        // Example: sink pos 1000, limit 8000 and byteCount 500 give 8500 > 8192; 8500 - 1000 =
        // 7500 fits, so bytes 1000 to 8000 move to 0 to 7000 and the write lands at 7000 to 7500.
        // With pos 100 the total is 8400 and the call throws.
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
            
            System.arraycopy(sinkData, origLimit, sinkData, 0, newLimit - origLimit);
            sink.limit -= sink.pos;
            sink.pos = 0;
        }
        
        int sinkLimit = sink.limit;
        int sourcePos = this.pos;
        System.arraycopy(this.data, sourcePos, sinkData, sinkLimit, byteCount);
        sink.limit += byteCount;
        this.pos += byteCount;
    }
}
