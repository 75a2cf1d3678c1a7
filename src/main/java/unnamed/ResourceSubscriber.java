/*
 * Base for subscribers that forward terminal signals to a downstream Subscriber and then dispose a
 * shared resource holder. The AtomicLong it extends holds the outstanding request count, which
 * request raises. Once resources is disposed by complete, error or cancel, later complete and
 * error calls no longer reach downstream.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;

public abstract class ResourceSubscriber extends AtomicLong implements ReactiveSubscriber, Subscription {
    public final Subscriber downstream;
    public final AtomicDisposable resources;

    public ResourceSubscriber(Subscriber downstream) {
        this.downstream = downstream;
        this.resources = new AtomicDisposable(3);
    }

    public final void complete() {
        AtomicDisposable atomicResourceDisposable = this.resources;
        if (!atomicResourceDisposable.isDisposed()) {
            try {
                this.downstream.onComplete();
            } finally {
                // Disposal runs in finally, so resources are released even if onComplete throws.
                DisposableUtils.dispose(atomicResourceDisposable);
            }
        }
    }

    @Override
    public final void cancel() {
        // Resources are disposed before onCancelled runs, so a subclass cleans up after downstream
        // can no longer be signalled from here.
        AtomicDisposable atomicResourceDisposable = this.resources;
        atomicResourceDisposable.getClass();
        DisposableUtils.dispose(atomicResourceDisposable);
        onCancelled();
    }

    /**
     * A null throwable is replaced by a NullPointerException. Returns false when resources are
     * already disposed, and reportError then sends the error to the global handler.
     */
    public final boolean error(Throwable th) {
        if (th == null) {
            th = new NullPointerException("onError called with null. Null values are generally not allowed in 2.x operators and sources.");
        }
        AtomicDisposable atomicResourceDisposable = this.resources;
        if (atomicResourceDisposable.isDisposed()) {
            return false;
        }
        try {
            this.downstream.onError(th);
            return true;
        } finally {
            DisposableUtils.dispose(atomicResourceDisposable);
        }
    }

    public final void reportError(Throwable th) {
        if (!tryError(th)) {
            // Errors that cannot be delivered are passed to GlobalPlugins.onError instead of being
            // dropped.
            GlobalPlugins.onError(th);
        }
    }

    @Override
    public final void request(long j) {
        // SubscriptionHelper.validate rejects non-positive amounts; valid ones are added to the
        // count through getAndAddSaturated, and onStart runs after every accepted request.
        if (io.reactivex.rxjava3.internal.subscriptions.SubscriptionHelper.validate(j)) {
            ProcessNameUtils.getAndAddSaturated(this, j);
            onStart();
        }
    }

    @Override
    public final String toString() {
        return getClass().getSimpleName() + "{" + super.toString() + "}";
    }

    public void onStart() {
    }

    public void onCancelled() {
    }

    public final void setDisposable(Disposable disposable) {
        AtomicDisposable atomicResourceDisposable = this.resources;
        atomicResourceDisposable.getClass();
        DisposableUtils.replace(atomicResourceDisposable, disposable);
    }

    public boolean tryError(Throwable th) {
        return error(th);
    }

    @Override
    public void onComplete() {
        complete();
    }
}
