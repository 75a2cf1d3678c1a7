/*
 * Wraps another HttpCall and forwards cancel, request, execute and the state queries to it
 * unchanged. Only enqueue differs: the caller's callback is wrapped together with this call before
 * being handed to the delegate. The executor is carried along but never invoked directly here.
 */
package unnamed;

import java.io.IOException;
import java.util.concurrent.Executor;

public final class ExecutorCall implements HttpCall {

    public final Executor callbackExecutor;
    public final HttpCall delegate;

    public ExecutorCall(Executor param1, HttpCall param2) {
        this.callbackExecutor = param1;
        this.delegate = param2;
    }

    @Override
    public final void cancel() {
        this.delegate.cancel();
    }

    @Override
    public final HttpRequest request() {
        return this.delegate.request();
    }

    @Override
    public final HttpResponse execute() throws IOException {
        return this.delegate.execute();
    }

    @Override
    public final void enqueue(HttpCallback callback) {
        // The wrapper is given this call, the caller's callback, kind 6 and false, and the
        // delegate only ever sees that wrapper.
        BalanceRepository balance = new BalanceRepository(this, callback, 6, false);
        this.delegate.enqueue(balance);
    }

    @Override
    public final boolean isExecuted() {
        return this.delegate.isExecuted();
    }

    @Override
    public final boolean isCanceled() {
        return this.delegate.isCanceled();
    }

    @Override
    public final HttpCall clone() {
        // Cloning copies the delegate as well, so the new wrapper can be enqueued again while
        // sharing the same executor.
        return new ExecutorCall(this.callbackExecutor, this.delegate.clone());
    }
}
