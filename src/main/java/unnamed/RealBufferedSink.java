package unnamed;

import java.io.IOException;

/**
 * Collects writes in a buffer and passes whole segments on to the sink, so the sink sees few large
 * writes rather than many small ones.
 */
public final class RealBufferedSink implements SinkDelegate {
    public final Sink sink;
    public final SegmentedBuffer buffer = new SegmentedBuffer();
    public boolean closed;

    public RealBufferedSink(Sink sink) {
        this.sink = sink;
    }

    @Override
    public SegmentedBuffer getBuffer() {
        return this.buffer;
    }

    @Override
    public void write(SegmentedBuffer source, long byteCount) {
        checkOpen();
        this.buffer.write(source, byteCount);
        emitCompleteSegments();
    }

    @Override
    public RealBufferedSink write(SizedValue byteString) {
        checkOpen();
        this.buffer.write(byteString);
        emitCompleteSegments();
        return this;
    }

    /**
     * Passes on the bytes in full segments and keeps a partly filled tail for more writes.
     */
    public RealBufferedSink emitCompleteSegments() {
        checkOpen();
        long byteCount = this.buffer.completeSegmentByteCount();
        if (byteCount > 0L) {
            this.sink.write(this.buffer, byteCount);
        }
        return this;
    }

    @Override
    public void flush() {
        checkOpen();
        if (this.buffer.size > 0L) {
            this.sink.write(this.buffer, this.buffer.size);
        }
        this.sink.flush();
    }

    @Override
    public Timeout timeout() {
        return this.sink.timeout();
    }

    /**
     * Writes what is buffered and closes the sink; the first failure is rethrown after both.
     */
    @Override
    public void close() throws IOException {
        if (this.closed) {
            return;
        }
        Throwable thrown = null;
        try {
            if (this.buffer.size > 0L) {
                this.sink.write(this.buffer, this.buffer.size);
            }
        } catch (Throwable e) {
            thrown = e;
        }
        try {
            this.sink.close();
        } catch (Throwable e) {
            if (thrown == null) {
                thrown = e;
            }
        }
        this.closed = true;
        if (thrown instanceof IOException) {
            throw (IOException) thrown;
        }
        if (thrown instanceof RuntimeException) {
            throw (RuntimeException) thrown;
        }
        if (thrown != null) {
            throw (Error) thrown;
        }
    }

    private void checkOpen() {
        if (this.closed) {
            throw new IllegalStateException("closed");
        }
    }

    @Override
    public String toString() {
        return "buffer(" + this.sink + ')';
    }
}
