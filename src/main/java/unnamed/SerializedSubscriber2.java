package unnamed;

/**
 * Serializes calls into downstream so only one thread emits at a time. A signal that arrives while
 * another thread is emitting is queued, and the emitting thread replays it.
 */
public final class SerializedSubscriber2 extends AbstractFlowable {
    public volatile boolean done;
    public boolean emitting;
    public ViewModelMapBuilder queue;
    public final EventProcessor downstream;

    public SerializedSubscriber2(EventProcessor publisher) {
        this.downstream = publisher;
    }

    @Override
    public final void subscribeActual(EventSubscriber subscriber) {
        // Subscribers attach directly to the wrapped processor.
        this.downstream.subscribe(subscriber);
    }

    // Replays queued events until nothing is left to emit.
    public final void emitLoop() {
        while (true) {
            ViewModelMapBuilder viewModelMapBuilder;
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
            viewModelMapBuilder.drainTo(this.downstream);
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
                ViewModelMapBuilder viewModelMapBuilder = this.queue;
                if (viewModelMapBuilder == null) {
                    viewModelMapBuilder = new ViewModelMapBuilder(1);
                    this.queue = viewModelMapBuilder;
                }
                viewModelMapBuilder.add(StreamSignal.COMPLETE);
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
                    ViewModelMapBuilder viewModelMapBuilder = this.queue;
                    if (viewModelMapBuilder == null) {
                        viewModelMapBuilder = new ViewModelMapBuilder(1);
                        this.queue = viewModelMapBuilder;
                    }
                    // The error takes the first queued slot.
                    ErrorSignal errorNotification = new ErrorSignal(th);
                    Object[] objArr = (Object[]) viewModelMapBuilder.values;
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
                ViewModelMapBuilder viewModelMapBuilder = this.queue;
                if (viewModelMapBuilder == null) {
                    viewModelMapBuilder = new ViewModelMapBuilder(1);
                    this.queue = viewModelMapBuilder;
                }
                viewModelMapBuilder.add(obj);
                return;
            }
            this.emitting = true;
        }
        this.downstream.onNext(obj);
        // Replays anything other threads queued during the downstream call, then clears emitting.
        emitLoop();
    }

    @Override
    public final void onSubscribe(SubscriptionHandle subscription) {
        // Starts true so that a subscription arriving after done is cancelled.
        boolean cancelIncoming = true;
        if (!this.done) {
            synchronized (this) {
                if (!this.done) {
                    if (this.emitting) {
                        ViewModelMapBuilder viewModelMapBuilder = this.queue;
                        if (viewModelMapBuilder == null) {
                            viewModelMapBuilder = new ViewModelMapBuilder(1);
                            this.queue = viewModelMapBuilder;
                        }
                        // Wrapped in SubscribeSignal so it is queued as a signal distinct from
                        // plain values.
                        viewModelMapBuilder.add(new SubscribeSignal(subscription));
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
