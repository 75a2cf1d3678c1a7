/*
 * Base for sinks that wrap another Sink, forwarding timeout and close to it. toString names the
 * subclass with the delegate, as in MySink(inner).
 */
package unnamed;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

public abstract class ForwardingSink implements Sink {
    public final Sink delegate;

    public ForwardingSink(Sink delegate) {
        // A null delegate is rejected at construction.
        Intrinsics.checkNotNullParameter(delegate, "delegate");
        this.delegate = delegate;
    }

    @Override // unnamed.Sink
    public final Timeout timeout() {
        return this.delegate.timeout();
    }

    @Override
    public final String toString() {
        return getClass().getSimpleName() + '(' + this.delegate + ')';
    }

    @Override
    public void close() throws IOException {
        this.delegate.close();
    }
}
