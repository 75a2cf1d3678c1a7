package unnamed;

import android.text.TextWatcher;
import android.view.View;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment implements View.OnClickListener, TextWatcher, Resettable {

    /**
     * Does nothing here; subclasses override it to clear their own state.
     */
    public void resetState()
    {
    }
}
