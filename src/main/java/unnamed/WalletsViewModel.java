package unnamed;

import androidx.lifecycle.MutableLiveData;

import com.taltalor.app.entity.ErrorEnvelope;

/**
 * View model of the wallet list while it upgrades the stored wallets' key protection: errors go
 * to its own error stream, which the list shows next to the affected wallet.
 */
public final class WalletsViewModel extends ViewModelBase {
    /** Read by the listeners only to make sure this class is loaded. */
    public static int classInitMarker = 0;

    public final MutableLiveData<ErrorEnvelope> errorMessages = new MutableLiveData<>();

    public final void onError(Throwable throwable) {
        progress.postValue(Boolean.FALSE);
        errorMessages.postValue(new ErrorEnvelope(throwable.getMessage()));
    }
}
