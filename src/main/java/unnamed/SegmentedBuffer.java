package unnamed;

import java.nio.charset.StandardCharsets;

/**
 * A byte queue kept in a circular list of pooled 8192-byte segments. Bytes are written at the tail
 * and read from the head; size always equals the bytes held between them.
 */
public final class SegmentedBuffer implements SinkDelegate, SourceDelegate {
    public BufferSegment head;
    public long size;

    @Override
    public SegmentedBuffer getBuffer() {
        return this;
    }

    /**
     * The tail segment when it has room for minimumCapacity more bytes, else a new tail from the
     * pool.
     */
    public BufferSegment writableSegment(int minimumCapacity) {
        if (minimumCapacity < 1 || minimumCapacity > 8192) {
            throw new IllegalArgumentException("unexpected capacity");
        }
        if (this.head == null) {
            BufferSegment result = SegmentPool.obtain();
            this.head = result;
            result.prev = result;
            result.next = result;
            return result;
        }
        BufferSegment tail = this.head.prev;
        if (tail.limit + minimumCapacity > 8192 || !tail.owner) {
            BufferSegment next = SegmentPool.obtain();
            tail.push(next);
            return next;
        }
        return tail;
    }

    public SegmentedBuffer writeByte(int b) {
        BufferSegment tail = writableSegment(1);
        tail.data[tail.limit++] = (byte) b;
        this.size += 1L;
        return this;
    }

    public SegmentedBuffer write(byte[] source) {
        return write(source, 0, source.length);
    }

    public SegmentedBuffer write(byte[] source, int offset, int byteCount) {
        if (offset < 0 || byteCount < 0 || offset + byteCount > source.length) {
            throw new ArrayIndexOutOfBoundsException("size=" + source.length + " offset=" + offset + " byteCount=" + byteCount);
        }
        int limit = offset + byteCount;
        while (offset < limit) {
            BufferSegment tail = writableSegment(1);
            int toCopy = Math.min(limit - offset, 8192 - tail.limit);
            System.arraycopy(source, offset, tail.data, tail.limit, toCopy);
            offset += toCopy;
            tail.limit += toCopy;
        }
        this.size += byteCount;
        return this;
    }

    public SegmentedBuffer writeUtf8(String string) {
        return write(string.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public SegmentedBuffer write(SizedValue byteString) {
        byteString.write(this, byteString.size());
        return this;
    }

    /**
     * Moves byteCount bytes from the head of source to the tail of this buffer.
     */
    @Override
    public void write(SegmentedBuffer source, long byteCount) {
        if (source == this) {
            throw new IllegalArgumentException("source == this");
        }
        ByteChecks.checkOffsetAndCount(source.size, 0L, byteCount);
        while (byteCount > 0L) {
            BufferSegment segment = source.head;
            int count = (int) Math.min(byteCount, segment.limit - segment.pos);
            write(segment.data, segment.pos, count);
            segment.pos += count;
            source.size -= count;
            byteCount -= count;
            if (segment.pos == segment.limit) {
                source.head = segment.pop();
                SegmentPool.recycle(segment);
            }
        }
    }

    /**
     * Moves up to byteCount bytes to sink; -1 when this buffer is empty.
     */
    @Override
    public long read(SegmentedBuffer sink, long byteCount) {
        if (byteCount < 0L) {
            throw new IllegalArgumentException("byteCount < 0: " + byteCount);
        }
        if (this.size == 0L) {
            return -1L;
        }
        long count = Math.min(byteCount, this.size);
        sink.write(this, count);
        return count;
    }

    /**
     * The bytes held in segments that are full; a partly filled tail is left out.
     */
    public long completeSegmentByteCount() {
        long result = this.size;
        if (result == 0L) {
            return 0L;
        }
        BufferSegment tail = this.head.prev;
        if (tail.limit < 8192 && tail.owner) {
            result -= tail.limit - tail.pos;
        }
        return result;
    }

    @Override
    public void flush() {
    }

    @Override
    public Timeout timeout() {
        return Timeout.NONE;
    }

    @Override
    public void close() {
    }

    /**
     * Removes and returns every byte, returning the emptied segments to the pool.
     */
    public byte[] readByteArray() {
        if (this.size > Integer.MAX_VALUE) {
            throw new IllegalStateException("size > Integer.MAX_VALUE: " + this.size);
        }
        byte[] result = new byte[(int) this.size];
        int offset = 0;
        while (this.head != null) {
            BufferSegment segment = this.head;
            int count = segment.limit - segment.pos;
            System.arraycopy(segment.data, segment.pos, result, offset, count);
            offset += count;
            this.head = segment.pop();
            SegmentPool.recycle(segment);
        }
        this.size = 0L;
        return result;
    }

    public String readUtf8() {
        return new String(readByteArray(), StandardCharsets.UTF_8);
    }

    public void clear() {
        while (this.head != null) {
            BufferSegment segment = this.head;
            this.head = segment.pop();
            SegmentPool.recycle(segment);
        }
        this.size = 0L;
    }
}
