package unnamed;

import androidx.lifecycle.ViewModel;

/**
 * View model of the add/edit dapp screen. The screen keeps its state in its own views and saves
 * through its click listener, so the model holds nothing.
 */
public final class AddEditDappViewModel extends ViewModel {
}
