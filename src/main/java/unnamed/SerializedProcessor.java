package unnamed;

import io.reactivex.rxjava3.processors.FlowableProcessor;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * Serializes calls into downstream so only one thread emits at a time. A signal that arrives while
 * another thread is emitting is queued, and the emitting thread replays it.
 */
public final class SerializedProcessor extends AbstractFlowable {
    public volatile boolean done;
    public boolean emitting;
    public AppendOnlyLinkedArrayList queue;
    public final FlowableProcessor downstream;

    public SerializedProcessor(FlowableProcessor publisher) {
        this.downstream = publisher;
    }

    @Override
    public final void subscribeActual(Subscriber subscriber) {
        // Subscribers attach directly to the wrapped processor.
        this.downstream.subscribe(subscriber);
    }

    // Replays queued events until nothing is left to emit.
    public final void emitLoop() {
        while (true) {
            AppendOnlyLinkedArrayList viewModelMapBuilder;
            synchronized (this) {
                viewModelMapBuilder = this.queue;
                if (viewModelMapBuilder == null) {
                    // The emitting flag is cleared in the same locked step that finds the queue
                    // empty, so a later signal emits itself instead of being left in a queue
                    // nobody drains.
                    this.emitting = false;
                    return;
                }
                // The whole queue is taken and cleared under the lock, so drainTo can run outside
                // it while new signals start a fresh queue.
                this.queue = null;
            }
            viewModelMapBuilder.a(this.downstream);
        }
    }

    @Override
    public final void onComplete() {
        // The unlocked read of the volatile flag is a fast path. The check is repeated under the
        // lock because another thread may terminate in between.
        if (this.done) {
            return;
        }
        synchronized (this) {
            if (this.done) {
                return;
            }
            this.done = true;
            // Another thread is emitting, so completion is queued for it to replay. Since done is
            // already set, later onNext and onSubscribe calls are dropped.
            if (this.emitting) {
                AppendOnlyLinkedArrayList viewModelMapBuilder = this.queue;
                if (viewModelMapBuilder == null) {
                    viewModelMapBuilder = new AppendOnlyLinkedArrayList(1);
                    this.queue = viewModelMapBuilder;
                }
                viewModelMapBuilder.b(CompleteNotification.COMPLETE);
                return;
            }
            this.emitting = true;
        }
        this.downstream.onComplete();
    }

    @Override
    public final void onError(Throwable th) {
        if (this.done) {
            // Errors after termination go to GlobalPlugins.onError, so downstream never sees a
            // second terminal signal.
            GlobalPlugins.onError(th);
            return;
        }
        boolean alreadyDone;
        synchronized (this) {
            if (this.done) {
                alreadyDone = true;
            } else {
                this.done = true;
                if (this.emitting) {
                    AppendOnlyLinkedArrayList viewModelMapBuilder = this.queue;
                    if (viewModelMapBuilder == null) {
                        viewModelMapBuilder = new AppendOnlyLinkedArrayList(1);
                        this.queue = viewModelMapBuilder;
                    }
                    // The error takes the first queued slot.
                    ErrorNotification errorNotification = new ErrorNotification(th);
                    Object[] objArr = viewModelMapBuilder.s;
                    objArr[0] = errorNotification;
                    return;
                }
                this.emitting = true;
                alreadyDone = false;
            }
        }
        if (alreadyDone) {
            GlobalPlugins.onError(th);
        } else {
            this.downstream.onError(th);
        }
    }

    @Override
    public final void onNext(Object obj) {
        if (this.done) {
            return;
        }
        synchronized (this) {
            if (this.done) {
                return;
            }
            if (this.emitting) {
                AppendOnlyLinkedArrayList viewModelMapBuilder = this.queue;
                if (viewModelMapBuilder == null) {
                    viewModelMapBuilder = new AppendOnlyLinkedArrayList(1);
                    this.queue = viewModelMapBuilder;
                }
                viewModelMapBuilder.b(obj);
                return;
            }
            this.emitting = true;
        }
        this.downstream.onNext(obj);
        // Replays anything other threads queued during the downstream call, then clears emitting.
        emitLoop();
    }

    @Override
    public final void onSubscribe(Subscription subscription) {
        // Starts true so that a subscription arriving after done is cancelled.
        boolean cancelIncoming = true;
        if (!this.done) {
            synchronized (this) {
                if (!this.done) {
                    if (this.emitting) {
                        AppendOnlyLinkedArrayList viewModelMapBuilder = this.queue;
                        if (viewModelMapBuilder == null) {
                            viewModelMapBuilder = new AppendOnlyLinkedArrayList(1);
                            this.queue = viewModelMapBuilder;
                        }
                        // Wrapped in SubscribeSignal so it is queued as a signal distinct from
                        // plain values.
                        viewModelMapBuilder.b(new SubscribeSignal(subscription));
                        return;
                    }
                    this.emitting = true;
                    cancelIncoming = false;
                }
            }
        }
        if (cancelIncoming) {
            subscription.cancel();
            return;
        }
        this.downstream.onSubscribe(subscription);
        emitLoop();
    }
}
