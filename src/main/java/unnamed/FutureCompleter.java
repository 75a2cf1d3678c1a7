package unnamed;

/**
 * Completes one SafeFuture from a callback. Once the outcome is set the completer lets go of the
 * future, its tag and its cancellation future, so a completer kept by a callback holds nothing.
 */
public final class FutureCompleter {
    /** Names the operation, for the future's toString and for leak reports. */
    public Object tag;
    public SafeFuture future = new SafeFuture();
    /** Completed when the future is cancelled from outside, so the operation can stop. */
    public AbstractFuture cancellationFuture = new AbstractFuture() {
    };
    public boolean attemptedSetting;

    public boolean set(Object value) {
        attemptedSetting = true;
        SafeFuture current = future;
        boolean wasSet = current != null && current.delegate.set(value);
        if (wasSet) {
            release();
        }
        return wasSet;
    }

    public boolean setException(Throwable throwable) {
        attemptedSetting = true;
        SafeFuture current = future;
        boolean wasSet = current != null && current.delegate.setException(throwable);
        if (wasSet) {
            release();
        }
        return wasSet;
    }

    private void release() {
        tag = null;
        future = null;
        cancellationFuture = null;
    }
}
