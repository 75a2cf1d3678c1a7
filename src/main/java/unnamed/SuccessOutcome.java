package unnamed;

import androidx.work.ListenableWorker;

/**
 * The worker ran to the end and returned a result, which may itself ask for success, failure or
 * a retry.
 */
public final class SuccessOutcome extends WorkOutcome {
    public final ListenableWorker.Result result;

    public SuccessOutcome(ListenableWorker.Result result) {
        this.result = result;
    }
}
