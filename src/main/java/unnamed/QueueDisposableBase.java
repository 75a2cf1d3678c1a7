package unnamed;

/**
 * Base of fused sources that only hand out items: offering into them is a programming error.
 */
public abstract class QueueDisposableBase implements DisposableQueue {
    @Override
    public final boolean offer(Object value) {
        throw new UnsupportedOperationException("Should not be called!");
    }
}
