package unnamed;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

/**
 * View model of the seed-phrase backup screen: holds the key service that unlocks the wallet's
 * phrase once the user has passed the device credential.
 */
public final class BackupKeyController extends AndroidViewModel {
    public final ActivityInjector injector;

    public BackupKeyController(Application application) {
        super(application);
        this.injector = new ActivityInjector(application);
    }
}
