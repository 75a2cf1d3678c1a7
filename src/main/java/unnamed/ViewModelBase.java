package unnamed;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.taltalor.app.entity.ErrorEnvelope;

/**
 * Base of the app's view models. Progress and errors are shared by every screen: a screen
 * observes them once and shows whatever any view model reports.
 */
public class ViewModelBase extends ViewModel {
    /** True while a long-running step is under way; screens show their progress view. */
    public static final MutableLiveData<Boolean> progress = new MutableLiveData<>();
    /** The last failure any view model reported. */
    public static final MutableLiveData<ErrorEnvelope> error = new MutableLiveData<>();

    /** A failed step ends the progress and reports its message to the screen. */
    public void onError(Throwable throwable) {
        progress.postValue(Boolean.FALSE);
        error.postValue(new ErrorEnvelope(throwable.getMessage()));
    }
}
