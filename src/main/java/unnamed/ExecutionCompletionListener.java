package unnamed;

import androidx.work.impl.WorkDatabase;

import java.util.List;
import java.util.concurrent.Executor;

/**
 * Runs when a work item finishes. Follow-up scheduling goes to the executor, so onExecuted returns
 * without doing that work on the caller's thread.
 */
public final class ExecutionCompletionListener implements ExecutionListener {
    public final List schedulers;
    public final WorkProcessor processor;
    public final Executor executor;
    public final WorkDatabase workDatabase;

    public ExecutionCompletionListener(WorkTaskExecutor taskExecutor, List schedulers, WorkProcessor processor, WorkDatabase workDatabase) {
        this.executor = taskExecutor;
        this.schedulers = schedulers;
        this.processor = processor;
        this.workDatabase = workDatabase;
    }

    @Override
    public final void onExecuted(WorkId workId, boolean needsReschedule) {
        this.executor.execute(new DispatchTask2(this.schedulers, workId, this.processor, this.workDatabase, 2));
    }
}
