/*
 * Serves array elements one at a time through a queue interface. poll advances an index, isEmpty
 * and clear work off that same index, and dispose only sets a volatile flag.
 */
package unnamed;

public final class FromArrayDisposable extends QueueDisposableBase {
    public volatile boolean disposed;

    public int index;

    public boolean fused;

    public final Observer downstream;

    public final Object[] array;

    public FromArrayDisposable(Observer downstream, Object[] array) {
        this.downstream = downstream;
        this.array = array;
    }

    @Override
    public final int requestFusion(int mode) {
        // Only bit 1 of the requested mode is granted, and the field records it; any other mode
        // gets 0, meaning no fusion.
        if ((mode & 1) != 0) {
            this.fused = true;
            return 1;
        }
        return 0;
    }

    @Override
    public final boolean isDisposed() {
        return this.disposed;
    }

    @Override
    public final void clear() {
        // Moving the index to the end makes isEmpty true and makes poll return null from then on.
        this.index = this.array.length;
    }

    @Override
    public final void dispose() {
        this.disposed = true;
    }

    @Override
    public final boolean isEmpty() {
        return this.index == this.array.length;
    }

    @Override
    public final Object poll() {
        int i = this.index;
        Object[] objArr = this.array;
        if (i != objArr.length) {
            this.index = i + 1;
            Object obj = objArr[i];
            // A null element throws here instead of being returned, because a null from poll
            // already means the array is used up.
            NullChecks.checkNotNull(obj, "The array element is null");
            return obj;
        }
        return null;
    }
}
