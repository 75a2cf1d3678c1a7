/*
 * Implements Sink in two forms, chosen by the constructor and kept in variant. Variant 0
 * compresses written bytes with a Deflater into a RealBufferedSink over a SegmentedBuffer. Its
 * write feeds each source segment to the Deflater, and deflate drains output until the Deflater
 * needs more input. Variant 1 forwards writes and flushes to the sink held by a SinkHolder; on
 * close it detaches its ForwardingTimeout and sets the holder's state to 3. sinkOrTimeout and
 * deflaterOrCodec change type with variant, so every method switches on it before casting.
 */
package unnamed;

import java.io.IOException;
import java.util.zip.Deflater;

import kotlin.jvm.internal.Intrinsics;

public final class DeflaterSink implements Sink {
    public final int variant;
    public final Object sinkOrTimeout;
    public final Object deflaterOrCodec;
    /**
     * Set by close in both variants, so a repeated close returns at once.
     */
    public boolean closed;

    public DeflaterSink(SegmentedBuffer sink, Deflater deflater) {
        RealBufferedSink bufferedSink;
        this.variant = 0;
        bufferedSink = new RealBufferedSink(sink);
        this.sinkOrTimeout = bufferedSink;
        this.deflaterOrCodec = deflater;
    }

    @Override // unnamed.Sink
    public final void close() {
        int variant = this.variant;
        Object deflaterOrCodec = this.deflaterOrCodec;
        Object sinkOrTimeout = this.sinkOrTimeout;
        switch (variant) {
            case 0:
                Deflater deflater = (Deflater) deflaterOrCodec;
                if (this.closed) {
                    return;
                }
                // Each cleanup step runs even if an earlier one throws, so end() and the buffered
                // sink's close still get their turn. Only the first failure is kept, and it is
                // rethrown after closed is set.
                Throwable failure = null;
                try {
                    // finish() followed by a non-flushing deflate writes the remaining compressed
                    // bytes and the stream trailer before end() releases the Deflater.
                    deflater.finish();
                    deflate(false);
                } catch (Throwable e) {
                    failure = e;
                }
                try {
                    deflater.end();
                } catch (Throwable e) {
                    if (failure == null) {
                        failure = e;
                    }
                }
                try {
                    ((RealBufferedSink) sinkOrTimeout).close();
                } catch (Throwable e) {
                    if (failure == null) {
                        failure = e;
                    }
                }
                this.closed = true;
                if (failure != null) {
                    throw sneakyThrow(failure);
                }
                return;
            default:
                SinkHolder sinkHolder = (SinkHolder) deflaterOrCodec;
                if (this.closed) {
                    return;
                }
                this.closed = true;
                // The delegate is swapped for Timeout.NONE and the old timeout's deadline and
                // timeout are cleared. After that, this timeout object no longer passes settings
                // on to the wrapped sink's timeout.
                Timeout timeout = ((ForwardingTimeout) sinkOrTimeout).delegate;
                ((ForwardingTimeout) sinkOrTimeout).delegate = Timeout.NONE;
                timeout.clearDeadline();
                timeout.clearTimeout();
                sinkHolder.state = 3;
                return;
        }
    }

    /**
     * Repeatedly asks the Deflater for output into the tail segment of the buffered sink. It
     * returns only when a call produced nothing and the Deflater needs input; a zero result while
     * input remains just loops again. With syncFlush true, the mode argument 2 is
     * Deflater.SYNC_FLUSH, which pushes out all pending output.
     */
    public void deflate(boolean syncFlush) {
        try {
            Deflater deflater = (Deflater) this.deflaterOrCodec;
            RealBufferedSink realBufferedSink = (RealBufferedSink) this.sinkOrTimeout;
            SegmentedBuffer buffer = realBufferedSink.buffer;
            while (true) {
                // The space passed to deflate is 8192 minus limit, so the segment is treated as
                // 8192 bytes long. With limit 8000, at most 192 bytes are written this round.
                BufferSegment segment = buffer.writableSegment(1);
                byte[] data = segment.data;
                int deflated;
                try {
                    if (syncFlush) {
                        int limit = segment.limit;
                        deflated = deflater.deflate(data, limit, 8192 - limit, 2);
                    } else {
                        int limit = segment.limit;
                        deflated = deflater.deflate(data, limit, 8192 - limit);
                    }
                } catch (NullPointerException e) {
                    throw new IOException("Deflater already closed", e);
                }
                if (deflated > 0) {
                    segment.limit += deflated;
                    buffer.size += deflated;
                    // Segments are handed on to the wrapped sink as they fill, so at most a
                    // partial tail stays buffered.
                    realBufferedSink.emitCompleteSegments();
                } else if (deflater.needsInput()) {
                    // A tail segment that was left empty is unlinked and returned to the pool, so
                    // no empty segment stays in the buffer.
                    if (segment.pos == segment.limit) {
                        buffer.head = segment.pop();
                        SegmentPool.recycle(segment);
                    }
                    return;
                }
            }
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    @Override // unnamed.Sink
    public final void flush() {
        int variant = this.variant;
        Object deflaterOrCodec = this.deflaterOrCodec;
        switch (variant) {
            case 0:
                // The Deflater is sync-flushed first, so all compressed data reaches the buffer
                // before the buffered sink flushes it downstream.
                deflate(true);
                ((RealBufferedSink) this.sinkOrTimeout).flush();
                return;
            default:
                if (this.closed) {
                    return;
                }
                ((SinkDelegate) ((SinkHolder) deflaterOrCodec).sink).flush();
                return;
        }
    }

    @Override // unnamed.Sink
    public final Timeout timeout() {
        int variant = this.variant;
        Object sinkOrTimeout = this.sinkOrTimeout;
        switch (variant) {
            case 0:
                return ((RealBufferedSink) sinkOrTimeout).sink.timeout();
            default:
                return (ForwardingTimeout) sinkOrTimeout;
        }
    }

    public final String toString() {
        int variant = this.variant;
        Object sinkOrTimeout = this.sinkOrTimeout;
        switch (variant) {
            case 0:
                return "DeflaterSink(" + ((RealBufferedSink) sinkOrTimeout) + ')';
            default:
                return super.toString();
        }
    }

    @Override // unnamed.Sink
    public final void write(SegmentedBuffer source, long byteCount) {
        int variant = this.variant;
        Object deflaterOrCodec = this.deflaterOrCodec;
        switch (variant) {
            case 0:
                Intrinsics.checkNotNullParameter(source, "source");
                ByteChecks.checkOffsetAndCount(source.size, 0L, byteCount);
                while (byteCount > 0) {
                    BufferSegment bufferSegment = source.head;
                    Intrinsics.checkNotNull(bufferSegment);
                    // Each pass handles at most the head segment's readable bytes. For byteCount
                    // 10000 and an 8192-byte head segment, the first pass deflates 8192 bytes and
                    // recycles the segment, and the second deflates 1808.
                    int toDeflate = (int) Math.min(byteCount, bufferSegment.limit - bufferSegment.pos);
                    ((Deflater) deflaterOrCodec).setInput(bufferSegment.data, bufferSegment.pos, toDeflate);
                    // deflate returns only once the Deflater needs input, so all toDeflate bytes
                    // are consumed and the source can be advanced by exactly that many.
                    deflate(false);
                    long size = source.size;
                    long consumed = toDeflate;
                    source.size = size - consumed;
                    int pos = bufferSegment.pos + toDeflate;
                    bufferSegment.pos = pos;
                    if (pos == bufferSegment.limit) {
                        source.head = bufferSegment.pop();
                        SegmentPool.recycle(bufferSegment);
                    }
                    byteCount -= consumed;
                }
                return;
            default:
                Intrinsics.checkNotNullParameter(source, "source");
                // The closed check comes before the range check, so a closed sink fails with
                // "closed" even when byteCount is out of range.
                if (this.closed) {
                    throw new IllegalStateException("closed");
                }
                ByteChecks.checkOffsetAndCount(source.size, 0L, byteCount);
                ((SinkDelegate) ((SinkHolder) deflaterOrCodec).sink).write(source, byteCount);
                return;
        }
    }

    public DeflaterSink(SinkHolder sinkHolder) {
        this.variant = 1;
        this.deflaterOrCodec = sinkHolder;
        // The ForwardingTimeout wraps the held sink's own timeout, so close can later detach it.
        this.sinkOrTimeout = new ForwardingTimeout(((SinkDelegate) sinkHolder.sink).timeout());
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
