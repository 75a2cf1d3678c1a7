package unnamed;

import android.app.Dialog;

import androidx.fragment.app.Fragment;

import com.taltalor.app.util.DAppStorage;

/**
 * The page listing the user's own dapps, where an entry can be removed after a confirmation
 * dialog. After a removal the list is read again from storage.
 */
public class DAppRemover extends Fragment {
    public MultiTypeAdapter adapter;
    /** The open removal confirmation, dismissed once the removal ran. */
    public Dialog dialog;

    public void refresh() {
        if (adapter == null || getContext() == null) return;
        adapter.items = DAppStorage.getMyDapps(getContext());
        adapter.refresh();
    }
}
