package unnamed;

/**
 * Receives the outcome of an enqueued HttpCall: a response (successful or not), or the failure
 * that prevented one.
 */
public interface HttpCallback {
    void onResponse(HttpCall call, HttpResponse response);

    void onFailure(HttpCall call, Throwable t);
}
