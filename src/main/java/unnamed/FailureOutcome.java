package unnamed;

import androidx.work.ListenableWorker;

/**
 * The worker could not be run or threw; the result is the failure recorded for it.
 */
public final class FailureOutcome extends WorkOutcome {
    public final ListenableWorker.Result result;

    public FailureOutcome(ListenableWorker.Result result) {
        this.result = result;
    }
}
