package unnamed;

import android.content.Context;

import androidx.work.Configuration;
import androidx.work.ForegroundInfo;
import androidx.work.impl.ExecutionListener;
import androidx.work.impl.StartStopToken;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkerWrapper;
import androidx.work.impl.foreground.ForegroundProcessor;
import androidx.work.impl.model.WorkGenerationalId;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

/**
 * Keeps the runners of started work by work spec id, with the start tokens that asked for each,
 * and tells the execution listeners when a run ends or never starts. All maps are guarded by
 * lock; TaskRunnable starts runners (its last kind) and drops them when they end (kind 17).
 */
public class WorkProcessor implements ForegroundProcessor {
    public static final String TAG = "Processor";

    public final Context appContext;
    public final Configuration configuration;
    public final TaskExecutor taskExecutor;
    public final WorkDatabase workDatabase;
    public final Object lock = new Object();
    public final HashMap<String, WorkerWrapper> enqueuedRunners = new HashMap<>();
    /** Runners moved here by startForeground; findRunner looks here first. */
    public final HashMap<String, WorkerWrapper> foregroundRunners = new HashMap<>();
    public final HashMap<String, Set<StartStopToken>> workTokens = new HashMap<>();
    public final ArrayList<ExecutionListener> executionCallbacks = new ArrayList<>();

    public WorkProcessor(Context appContext, Configuration configuration, TaskExecutor taskExecutor,
            WorkDatabase workDatabase) {
        this.appContext = appContext;
        this.configuration = configuration;
        this.taskExecutor = taskExecutor;
        this.workDatabase = workDatabase;
    }

    /** Callers hold lock. */
    public WorkerWrapper findRunner(String workSpecId) {
        WorkerWrapper runner = foregroundRunners.get(workSpecId);
        return runner != null ? runner : enqueuedRunners.get(workSpecId);
    }

    /** Callers hold lock. The tokens go with the runner, so a later start begins afresh. */
    public WorkerWrapper removeRunner(String workSpecId) {
        WorkerWrapper runner = foregroundRunners.remove(workSpecId);
        if (runner == null) {
            runner = enqueuedRunners.remove(workSpecId);
        }
        workTokens.remove(workSpecId);
        return runner;
    }

    /**
     * A start that was refused or found no spec is reported as not needing a retry, on the main
     * thread like a finished run.
     */
    public void notifyNotStarted(WorkGenerationalId id) {
        taskExecutor.getMainThreadExecutor().execute(() -> {
            synchronized (lock) {
                for (ExecutionListener listener : executionCallbacks) {
                    listener.onExecuted(id, false);
                }
            }
        });
    }

    /** Marks a running worker as foreground work; one that is not running is ignored. */
    @Override
    public void startForeground(String workSpecId, ForegroundInfo foregroundInfo) {
        synchronized (lock) {
            WorkerWrapper runner = enqueuedRunners.remove(workSpecId);
            if (runner != null) {
                foregroundRunners.put(workSpecId, runner);
            }
        }
    }
}
