package unnamed;

import androidx.work.impl.workers.ConstraintTrackingWorker;

public final class ConstraintTrackingWorkerContinuation extends ContinuationBase {
    public Object result;

    public final ConstraintTrackingWorker worker;

    public int state;

    public ConstraintTrackingWorkerContinuation(ConstraintTrackingWorker worker, ContinuationBase continuation) {
        super((ContinuationBase)continuation);
        this.worker = worker;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit marks this frame as resuming, so the call continues from the saved
        // state instead of starting over.
        this.state |= Integer.MIN_VALUE;
        // The library keeps its tracking steps private; its public doWork runs them again and
        // hands the worker's result straight to the caller's continuation.
        return this.worker.doWork(getCompletion());
    }
}
