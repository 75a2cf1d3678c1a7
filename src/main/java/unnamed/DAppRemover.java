package unnamed;

import android.app.Dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltalor.app.entity.DApp;

import com.taltalor.app.util.DAppStorage;

/**
 * The page listing the user's own dapps, where an entry can be removed after a confirmation
 * dialog. After a removal the list is read again from storage.
 */
public class DAppRemover extends Fragment implements DappItemCallback {
    public MultiTypeAdapter adapter;
    /** The open removal confirmation, dismissed once the removal ran. */
    public Dialog dialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        adapter = new MultiTypeAdapter(DAppStorage.getMyDapps(inflater.getContext()), this, this, this);
        list.setAdapter(adapter);
        return list;
    }

    /** A tapped dapp opens in the browser page that holds this list. */
    @Override
    public void onDappClick(DApp dapp) {
        Bundle result = new Bundle();
        result.putParcelable("dapp_click", dapp);
        getParentFragmentManager().setFragmentResult("dapp_click", result);
    }

    public void refresh() {
        if (adapter == null || getContext() == null) return;
        adapter.items = DAppStorage.getMyDapps(getContext());
        adapter.refresh();
    }
}
