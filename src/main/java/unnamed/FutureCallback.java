package unnamed;

/**
 * Completes the future an HTTP call was adapted to. Kind 1 completes it with the whole response,
 * whatever its status; kind 0 with the body of a 2xx response, and with an error for any other
 * status. A failed call completes the future with its failure.
 */
public final class FutureCallback implements HttpCallback {
    public final CallFuture future;
    public final int kind;

    public FutureCallback(CallFuture future, int kind) {
        this.future = future;
        this.kind = kind;
    }

    @Override
    public void onResponse(HttpCall call, HttpResponse response) {
        if (kind == 1) {
            future.complete(response);
        } else if (response.isSuccessful()) {
            future.complete(response.body);
        } else {
            future.completeExceptionally(new IllegalStateException("HTTP " + response.code() + " " + response.raw.message));
        }
    }

    @Override
    public void onFailure(HttpCall call, Throwable t) {
        future.completeExceptionally(t);
    }
}
