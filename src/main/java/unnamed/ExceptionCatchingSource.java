package unnamed;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

public final class ExceptionCatchingSource extends DelegatingSource {
    public final ExceptionCatchingBody body;

    public ExceptionCatchingSource(ExceptionCatchingBody exceptionCatchingBody, ByteSource source) {
        super(source);
        this.body = exceptionCatchingBody;
    }

    // Records a read failure on the body before passing it on.
    @Override
    public final long read(SegmentedBuffer sink, long byteCount) {
        try {
            // Lets the catch clause compile; the delegate may throw IOException undeclared.
            if (false) {
                throw (IOException) null;
            }
            Intrinsics.checkNotNullParameter(sink, "sink");
            return this.delegate.read(sink, byteCount);
        } catch (IOException e) {
            // The failure is stored on the body before it is rethrown, so the body still holds it
            // if the caller swallows the exception.
            this.body.thrownException = e;
            throw sneakyThrow(e);
        }
    }

    /**
     * Rethrows a checked exception without declaring it. The RuntimeException return type lets
     * callers write "throw".
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
