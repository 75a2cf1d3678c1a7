/*
 * Wraps a downstream Subscriber so that onNext, onError and onComplete reach it one at a time,
 * even when called from several threads. A caller that finds emitting false under the lock becomes
 * the emitter and delivers directly. Callers arriving meanwhile hand their signal to queue
 * instead, and the emitter drains queue before clearing emitting. Downstream is given this object,
 * so its request and cancel calls pass straight to upstream.
 */
package unnamed;

import io.reactivex.rxjava3.core.FlowableSubscriber;
import io.reactivex.rxjava3.internal.subscriptions.SubscriptionHelper;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public final class SerializedSubscriber implements FlowableSubscriber, Subscription {
    public final Subscriber downstream;

    public Subscription upstream;

    /**
     * Guarded by this, together with queue; it is true while one caller is delivering to
     * downstream.
     */
    public boolean emitting;

    public AppendOnlyLinkedArrayList queue;

    /**
     * Volatile so the fast-path checks can skip the lock. Each check is repeated inside
     * synchronized because another thread may terminate in between.
     */
    public volatile boolean done;

    public SerializedSubscriber(Subscriber actual) {
        this.downstream = actual;
    }

    @Override
    public final void onSubscribe(Subscription s) {
        // validate rejects a second subscription and cancels it, so upstream is set at most once.
        if (!SubscriptionHelper.validate(this.upstream, s)) {
            return;
        }
        this.upstream = s;
        this.downstream.onSubscribe(this);

    }

    @Override
    public final void onNext(Object t) {
        if (this.done) {
            return;
        }
        // A null item cancels upstream and is turned into a NullPointerException error.
        if (t == null) {
            this.upstream.cancel();
            onError(new NullPointerException("onNext called with null. Null values are generally not allowed in 2.x operators and sources."));
            return;
        }

        synchronized (this) {
            if (this.done) {
                return;
            }
            if (this.emitting) {
                AppendOnlyLinkedArrayList q = this.queue;
                if (q == null) {
                    q = new AppendOnlyLinkedArrayList(1);
                    this.queue = q;
                }
                q.b(t);
                return;
            }
            this.emitting = true;
        }

        this.downstream.onNext(t);

        for (; ; ) {
            AppendOnlyLinkedArrayList q;
            synchronized (this) {
                // emitting is cleared in the same locked step that finds queue empty, so a caller
                // queueing just afterwards is never left with nobody to deliver its value.
                q = this.queue;
                if (q == null) {
                    this.emitting = false;
                    return;
                }
                this.queue = null;
            }

            // When a(...) returns true, the loop ends with emitting still true, so later signals
            // are queued rather than delivered here.
            if (q.a(this.downstream)) {
                break;
            }
        }
    }

    @Override
    public final void onError(Throwable t) {
        // Errors arriving after termination go to GlobalPlugins.onError instead of downstream,
        // which sees at most one terminal signal.
        if (this.done) {
            GlobalPlugins.onError(t);
            return;
        }
        boolean reportError;
        synchronized (this) {
            if (this.done) {
                reportError = true;
            } else if (this.emitting) {
                this.done = true;
                AppendOnlyLinkedArrayList q = this.queue;
                if (q == null) {
                    q = new AppendOnlyLinkedArrayList(1);
                    this.queue = q;
                }
                ErrorNotification err = new ErrorNotification(t);
                ((Object[]) q.s)[0] = err;
                return;
            } else {
                this.done = true;
                this.emitting = true;
                reportError = false;
            }
        }

        if (reportError) {
            GlobalPlugins.onError(t);
        } else {
            this.downstream.onError(t);
        }
    }

    @Override
    public final void onComplete() {
        if (this.done) {
            return;
        }
        boolean emit;
        synchronized (this) {
            if (this.done) {
                return;
            }
            if (this.emitting) {
                AppendOnlyLinkedArrayList q = this.queue;
                if (q == null) {
                    q = new AppendOnlyLinkedArrayList(1);
                    this.queue = q;
                }
                q.b(CompleteNotification.COMPLETE);
                return;
            }

            this.done = true;
            this.emitting = true;
            emit = true;
        }
        if (emit) {
            this.downstream.onComplete();
        }

    }

    @Override
    public final void cancel() {
        this.upstream.cancel();
    }

    @Override
    public final void request(long n) {
        this.upstream.request(n);
    }
}
