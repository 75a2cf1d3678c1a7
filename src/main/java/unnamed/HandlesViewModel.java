package unnamed;

import androidx.lifecycle.ViewModel;

import java.util.LinkedHashMap;

/**
 * Keeps, per key, the saved-state handle of each view model of one owner, so the handles
 * outlive configuration changes and their state can be saved together.
 */
public final class HandlesViewModel extends ViewModel {
    public final LinkedHashMap handles = new LinkedHashMap();
}
