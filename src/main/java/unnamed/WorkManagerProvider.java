package unnamed;

import android.content.Context;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.Operation;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

/**
 * The app's access to WorkManager. Named periodic jobs keep the copy already scheduled, so each
 * launch that schedules them again neither duplicates nor restarts them.
 */
public final class WorkManagerProvider {
    public final WorkManager workManager;

    private WorkManagerProvider(WorkManager workManager) {
        this.workManager = workManager;
    }

    public static WorkManagerProvider getInstance(Context context) {
        return new WorkManagerProvider(WorkManager.getInstance(context));
    }

    public Operation enqueueUniquePeriodicWork(String uniqueWorkName, PeriodicWorkRequest request) {
        return workManager.enqueueUniquePeriodicWork(uniqueWorkName, ExistingPeriodicWorkPolicy.KEEP, request);
    }

    public Operation enqueue(WorkRequest request) {
        return workManager.enqueue(request);
    }
}
