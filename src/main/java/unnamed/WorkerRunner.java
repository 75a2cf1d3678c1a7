package unnamed;

import android.content.Context;

import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

/**
 * What running one worker needs besides the worker: its work spec, the executors work runs on,
 * and the application context.
 */
public final class WorkerRunner {
    public final WorkSpec workSpec;
    public final TaskExecutor taskExecutor;
    public final Context context;

    public WorkerRunner(WorkSpec workSpec, TaskExecutor taskExecutor, Context context) {
        this.workSpec = workSpec;
        this.taskExecutor = taskExecutor;
        this.context = context;
    }
}
