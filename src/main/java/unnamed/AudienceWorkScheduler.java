package unnamed;

import androidx.work.WorkManager;

/**
 * Hands audience contact updates to WorkManager, so they are sent once a network is available
 * even if the app is closed first.
 */
public final class AudienceWorkScheduler {
    public final WorkManager workManager;

    public AudienceWorkScheduler(WorkManager workManager) {
        this.workManager = workManager;
    }
}
