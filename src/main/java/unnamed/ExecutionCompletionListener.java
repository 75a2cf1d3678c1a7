/*
 * Reacts to each finished work run by posting a DispatchTask2 onto the serial executor, giving it
 * the schedulers, the finished work's id, the configuration and the database. The needsReschedule
 * flag is not passed to the task.
 */
package unnamed;

import androidx.work.Configuration;
import androidx.work.impl.ExecutionListener;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.model.WorkGenerationalId;
import androidx.work.impl.utils.taskexecutor.SerialExecutor;

import java.util.List;
import java.util.concurrent.Executor;

public final class ExecutionCompletionListener implements ExecutionListener {
    public final List schedulers;
    public final Configuration configuration;
    public final Executor executor;
    public final WorkDatabase workDatabase;

    public ExecutionCompletionListener(SerialExecutor taskExecutor, List schedulers, Configuration configuration, WorkDatabase workDatabase) {
        this.executor = taskExecutor;
        this.schedulers = schedulers;
        this.configuration = configuration;
        this.workDatabase = workDatabase;
    }

    @Override
    public final void onExecuted(WorkGenerationalId workId, boolean needsReschedule) {
        // The dispatch runs later on the executor, not on the thread that reports the execution.
        this.executor.execute(new DispatchTask2(this.schedulers, workId, this.configuration, this.workDatabase, 2));
    }
}
