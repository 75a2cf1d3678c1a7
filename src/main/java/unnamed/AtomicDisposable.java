/*
 * Holds one value in an atomic reference and disposes of it in a way chosen by mode. Mode 0 holds
 * a CancellableHolder whose provider is cancelled on dispose. Mode 2 holds a Runnable that runs on
 * dispose. Mode 1 and any other mode hand disposal to DialogUtils. The copy constructor holds
 * another instance, and the object also acts as a completion callback that marks itself disposed.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class AtomicDisposable extends AtomicReference implements Disposable, DisposableRef {
    /**
     * Picks the behaviour of dispose, isDisposed and toString; it is fixed at construction.
     */
    public final int mode;

    public AtomicDisposable(int i) {
        super();
        this.mode = i;
    }

    @Override
    public final void dispose() {
        switch (this.mode) {
            case 0:
                if (get() != null) {
                    // getAndSet(null) lets only one of several racing callers take the holder, so
                    // the provider is cancelled at most once; the get() check skips the atomic
                    // write once the value is already gone.
                    CancellableHolder providerHolder2 = (CancellableHolder) getAndSet(null);
                    if (providerHolder2 != null) {
                        try {
                            providerHolder2.provider.cancel();
                        } catch (Exception e) {
                            // Fatal errors are rethrown; other errors go to the global error
                            // handler instead of reaching the caller of dispose.
                            ErrorReporter.rethrowIfFatal(e);
                            GlobalPlugins.onError(e);
                        }
                    }
                }
                return;
            case 1:
                DialogUtils.dispose(this);
                return;
            case 2:
                if (get() != null) {
                    // Same take-once rule as mode 0: the runnable runs at most once, and if
                    // another caller already took it, nothing runs here.
                    Runnable runnable = (Runnable) getAndSet(null);
                    if (runnable != null) {
                        runnable.run();
                        return;
                    }
                    return;
                }
                return;
            default:
                DialogUtils.dispose(this);
                return;
        }
    }

    @Override
    public final boolean isDisposed() {
        switch (this.mode) {
            case 0:
                return get() == null;
            case 1:
                // Mode 1 counts as disposed only once the DISPOSED sentinel is stored, as
                // onComplete and onError do; a null value does not count as disposed.
                return get() == DialogUtils.DISPOSED;
            case 2:
                return get() == null;
            default:
                return DialogUtils.isDisposed((Disposable) get());
        }
    }

    @Override
    public final void onComplete() {
        // lazySet stores the DISPOSED sentinel without a full memory barrier; onError does the
        // same before it reports the error wrapped in OnErrorNotImplementedException.
        lazySet(DialogUtils.DISPOSED);
    }

    @Override
    public final void onError(Throwable th) {
        lazySet(DialogUtils.DISPOSED);
        GlobalPlugins.onError(new OnErrorNotImplementedException(th));
    }

    @Override
    public final void setResource(Disposable disposable) {
        DialogUtils.setOnce(this, disposable);
    }

    @Override // java.util.concurrent.atomic.AtomicReference
    public final String toString() {
        switch (this.mode) {
            case 2:
                return "RunnableDisposable(disposed=" + isDisposed() + ", " + String.valueOf(get()) + ")";
            default:
                return super.toString();
        }
    }

    public AtomicDisposable(Object obj, int i) {
        super(obj);
        this.mode = i;
    }

    /**
     * Stores a reference to other rather than copying it, in mode 3, so isDisposed passes other to
     * DialogUtils.isDisposed.
     */
    public AtomicDisposable(AtomicDisposable other) {
        super();
        this.mode = 3;
        lazySet(other);
    }
}
