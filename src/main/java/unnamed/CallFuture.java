package unnamed;

import java.util.concurrent.CompletableFuture;

/**
 * The future a call is adapted to. Cancelling the future cancels the HTTP call behind it, so no
 * one waits on a response nobody will read.
 */
public final class CallFuture extends CompletableFuture {
    public final HttpCall call;

    public CallFuture(HttpCall call) {
        this.call = call;
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        if (mayInterruptIfRunning) {
            this.call.cancel();
        }
        return super.cancel(mayInterruptIfRunning);
    }
}
