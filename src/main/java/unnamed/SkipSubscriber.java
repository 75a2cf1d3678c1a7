/*
 * Wraps a downstream Observer and drops the first onNext value, passing later values, completion
 * and errors straight through. The remaining field starts at 1 and counts down. Once it reaches
 * zero, every item goes downstream. When DialogUtils.validate accepts the upstream, onSubscribe
 * stores it and hands this wrapper to downstream as its Disposable, so dispose and isDisposed act
 * on the stored upstream.
 */
package unnamed;

/**
 * 跳過第一個消息，其餘消息轉發給下游的觀察者
 */
public final class SkipSubscriber implements Observer, Disposable {
    public Disposable upstream;
    public final Observer downstream;
    public long remaining;

    /**
     * 訂閱方收到成功的回調消息
     */
    @Override
    public final void onComplete() {
        //通知下游
        downstream.onComplete();
    }

    /**
     * 訂閱方收到錯誤的回調消息
     * @param throwable 回調錯誤的異常
     */
    @Override
    public final void onError(Throwable throwable) {
        downstream.onError(throwable);
    }

    /**
     * 訂閱方收到發射過來的數據
     * @param t 收到的數據
     */
    @Override
    public final void onNext(Object t) {
        //還要跳過的記錄數
        long remaining = this.remaining;
        // With remaining at 1, the first item only lowers it to 0, and the second and later items
        // reach downstream.
        if (remaining != 0) {
            this.remaining = remaining - 1;
        } else {
            //發送給下游訂閱方
            downstream.onNext(t);
        }
    }

    /**
     * 訂閱關係建立完成時的回調
     * @param s 上游的Disposable
     */
    @Override
    public final void onSubscribe(Disposable s) {
        //校驗上游
        if (DialogUtils.validate(upstream, s)) {
            upstream = s;

            downstream.onSubscribe(this);
        }
    }

    /**
     * 取消訂閱，告訴上游訂閱方取消
     */
    @Override
    public final void dispose() {
        upstream.dispose();
    }

    /**
     * 返回上游是否已經被取消了
     * @return true = 已取消; false = 未取消
     */
    @Override
    public final boolean isDisposed() {
        return upstream.isDisposed();
    }

    public SkipSubscriber(Observer actual) {
        this.downstream = actual;
        this.remaining = 1; // 跳過第一個消息
    }
}
