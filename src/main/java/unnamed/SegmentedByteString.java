/*
 * Represents one logical byte sequence spread over several arrays without joining them. A
 * directory maps logical offsets to arrays: lookups find the segment for an offset, then translate
 * it into an index within that array. Comparison, hashing, digesting and writing walk the segments
 * in place. base64, lowercase and toString first copy everything into one flat value.
 */
package unnamed;

import java.security.MessageDigest;

import kotlin.jvm.internal.Intrinsics;

public final class SegmentedByteString extends SizedValue {
    public final transient byte[][] segments;

    /**
     * Two runs of segments.length entries: each segment's cumulative logical end, then each
     * segment's start index in its array. For {4, 10, 2, 0}, segment 0 gives array bytes 2 to 5 as
     * logical 0 to 3, and segment 1 gives bytes 0 to 5 as logical 4 to 9.
     */
    public final transient int[] directory;

    public SegmentedByteString(byte[][] segments, int[] directory) {
        // The inherited byte data is empty; the bytes live only in segments, which the overrides
        // here read.
        super(SizedValue.EMPTY.data);
        this.segments = segments;
        this.directory = directory;
    }

    /**
     * Feeds each segment's slice to the digest in order, matching a digest of the flat bytes;
     * failures such as an unknown algorithm are rethrown unwrapped.
     */
    @Override
    public SizedValue digest(String algorithm) {
        try {
            MessageDigest digest = MessageDigest.getInstance(algorithm);
            int pos = 0;
            byte[][] segments = this.segments;
            for (int index = 0, length = segments.length; index < length; ++index) {
                int start = this.directory[index + length];
                int end = this.directory[index];
                // end - pos is this segment's length, the gap between its cumulative end and the
                // previous one.
                digest.update(segments[index], start, end - pos);
                pos = end;
            }
            byte[] result = digest.digest();
            Intrinsics.checkNotNull(result);
            return new SizedValue(result);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @Override
    public final int size() {
        // The last cumulative end is the total length.
        return this.directory[this.segments.length - 1];
    }

    @Override
    public final String base64() {
        return new SizedValue(this.copyToByteArray()).base64();
    }

    @Override
    public final byte[] toByteArray() {
        return this.copyToByteArray();
    }

    /**
     * Equal to any SizedValue of the same size and contents, flat or segmented.
     */
    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (other instanceof SizedValue) {
            SizedValue value = (SizedValue) other;
            if (value.size() == this.size() && this.prefixEquals(this.size(), value)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final byte getByte(int pos) {
        ByteChecks.checkOffsetAndCount(this.directory[this.segments.length - 1], pos, 1L);
        int segment = ByteChecks.segmentIndex(this, pos);
        // With directory {4, 10, 2, 0}, pos 5 falls in segment 1, which starts at logical 4 and
        // array index 0, so index 1 of that array is read.
        int segmentOffset = segment == 0 ? 0 : this.directory[segment - 1];
        int segmentPos = this.directory[this.segments.length + segment];
        byte[] segmentData = this.segments[segment];
        return segmentData[pos - segmentOffset + segmentPos];
    }

    // Compares the first byteCount bytes of this value with the start of other.
    @Override
    public final boolean prefixEquals(int byteCount, SizedValue other) {
        Intrinsics.checkNotNullParameter(other, "other");
        // Returns false when byteCount exceeds the size; otherwise it compares each segment's
        // share of the prefix with other at the matching offset.
        if (this.size() - byteCount >= 0) {
            int segment = ByteChecks.segmentIndex(this, 0);
            int pos = 0;
            int otherOffset = 0;
            while (pos < byteCount) {
                int segmentOffset = segment == 0 ? 0 : this.directory[segment - 1];
                int segmentSize = this.directory[segment] - segmentOffset;
                int segmentPos = this.directory[this.segments.length + segment];
                // Bytes of this segment that lie within the prefix.
                int limit = Math.min(byteCount, segmentOffset + segmentSize) - pos;
                if (!other.rangeEquals(otherOffset, this.segments[segment], pos - segmentOffset + segmentPos, limit)) {
                    return false;
                }
                otherOffset += limit;
                pos += limit;
                ++segment;
            }
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // A cached 0 means not yet computed, so a value whose hash is 0 is recomputed on every
        // call.
        int cached = this.cachedHashCode;
        if (cached != 0) {
            return cached;
        }
        // Starts at 1, multiplies by 31 and adds each byte, as Arrays.hashCode does over the flat
        // bytes.
        int result = 1;
        int pos = 0;
        byte[][] segments = this.segments;
        for (int index = 0, length = segments.length; index < length; ++index) {
            int segmentPos = this.directory[index + length];
            int limit = this.directory[index];
            byte[] segmentData = segments[index];
            int segLimit = limit - pos + segmentPos;

            for (int i = segmentPos; i < segLimit; ++i) {
                result = result * 31 + segmentData[i];
            }

            pos = limit;
        }

        this.cachedHashCode = result;
        return result;
    }

    @Override
    public final boolean rangeEquals(
            int offset,
            byte[] other,
            int otherOffset,
            int byteCount
    ) {
        Intrinsics.checkNotNullParameter(other, "other");
        // Out-of-range offsets or counts return false instead of throwing.
        if (offset < 0 || offset > this.size() - byteCount || otherOffset < 0 || otherOffset > other.length - byteCount) {
            return false;
        }
        int segment = ByteChecks.segmentIndex(this, offset);
        int position = offset;
        for (int limit = offset + byteCount; position < limit; ++segment) {
            int segmentOffset = segment == 0 ? 0 : this.directory[segment - 1];
            int segmentSize = this.directory[segment] - segmentOffset;
            int segmentPos = this.directory[this.segments.length + segment];
            int sharedLimit = Math.min(limit, segmentOffset + segmentSize) - position;
            if (!ByteChecks.rangeEquals(
                    this.segments[segment],
                    position - segmentOffset + segmentPos,
                    other,
                    otherOffset,
                    sharedLimit
            )) {
                return false;
            }

            otherOffset += sharedLimit;
            position += sharedLimit;
        }

        return true;
    }

    @Override
    public SizedValue lowercase() {
        return new SizedValue(this.copyToByteArray()).lowercase();
    }

    @Override
    public byte[] copyToByteArray() {
        // Copies the slices back to back; for {4, 10, 2, 0}, 4 bytes come from index 2 of the
        // first array, then 6 from index 0 of the second.
        byte[] result = new byte[this.size()];
        int resultOffset = 0;
        int pos = 0;
        byte[][] segments = this.segments;
        for (int index = 0, length = segments.length; index < length; ++index) {
            int segStart = this.directory[index + length];
            int segEnd = this.directory[index];
            byte[] segment = segments[index];
            int segSize = segEnd - pos;
            System.arraycopy(segment, segStart, result, resultOffset, segSize);
            resultOffset += segSize;
            pos = segEnd;
        }

        return result;
    }

    /**
     * Appends the first byteCount bytes as one BufferSegment per array range, linked into the
     * buffer's circular list; the buffer size grows by byteCount once at the end.
     */
    @Override
    public void write(SegmentedBuffer buffer, int byteCount) {
        int segment = ByteChecks.segmentIndex(this, 0);
        int pos = 0;
        while (pos < byteCount) {
            int segmentOffset = segment == 0 ? 0 : this.directory[segment - 1];
            int segmentSize = this.directory[segment] - segmentOffset;
            int segmentPos = this.directory[this.segments.length + segment];
            int sharedLimit = Math.min(byteCount, segmentOffset + segmentSize) - pos;
            int start = pos - segmentOffset + segmentPos;
            BufferSegment segmentInput = new BufferSegment(this.segments[segment], start, start + sharedLimit, true, false);
            BufferSegment head = buffer.head;
            // An empty buffer takes the segment as head, linked to itself both ways; otherwise it
            // goes after the tail, head.prev.
            if (head == null) {
                segmentInput.prev = segmentInput;
                segmentInput.next = segmentInput;
                buffer.head = segmentInput;
            } else {
                BufferSegment tail = head.prev;
                Intrinsics.checkNotNull(tail);
                tail.push(segmentInput);
            }

            pos += sharedLimit;
            ++segment;
        }

        buffer.size += (long) byteCount;
    }

    @Override
    public String toString() {
        return new SizedValue(this.copyToByteArray()).toString();
    }

    // Always fails for segmented values.
    @Override
    public final String utf8() {
        throw null;
    }

    /**
     * Throws any Throwable, checked or not, without wrapping; the RuntimeException return type
     * lets callers write throw rethrow(e).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
