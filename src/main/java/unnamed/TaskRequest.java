package unnamed;

import android.os.Bundle;

/**
 * One request to the messaging service: the id its reply carries, the message code, the payload,
 * and the task that completes with the reply. One-way requests only wait for the service's ack.
 */
public final class TaskRequest {
    public final int id;
    public final int what;
    public final Bundle data;
    public final boolean oneWay;
    public final TaskCompletionHelper completion = new TaskCompletionHelper();

    public TaskRequest(int id, int what, Bundle data, boolean oneWay) {
        this.id = id;
        this.what = what;
        this.data = data;
        this.oneWay = oneWay;
    }

    /** A reply for this request's id; one-way requests complete with null once acked. */
    public void handleResponse(Bundle response) {
        if (response.getBoolean("unsupported", false)) {
            fail(new IllegalStateException("Unsupported request " + what));
            return;
        }
        if (oneWay) {
            completion.trySetResult(null);
        } else {
            Bundle result = response.getBundle("data");
            completion.trySetResult(result != null ? result : Bundle.EMPTY);
        }
    }

    public void fail(Exception error) {
        completion.trySetException(error);
    }

    @Override
    public String toString() {
        return "Request { what=" + what + " id=" + id + " oneWay=" + oneWay + "}";
    }
}
